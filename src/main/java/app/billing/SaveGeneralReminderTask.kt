package app.billing

import app.finance.model.Schedule
import app.repository.SaveReminderBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveGeneralReminderTask(viewModel: MainViewModel, schedule: Schedule) {
    val repository = viewModel.repository
    // A schedule without a stored id is new and gets created, otherwise it is updated
    if (schedule.scheduleId <= 0L)
        // Creation runs on the caller's context, not Dispatchers.IO.
        repository.createSchedule(schedule)
    else
        withContext(Dispatchers.IO) {
            SaveReminderBlock(repository, schedule)
        }
    viewModel.refreshWidgets()
}
