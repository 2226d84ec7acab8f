package app.billing

import app.finance.model.Schedule
import app.repository.SaveReminderBlock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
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
            SaveReminderBlock(repository, schedule)(this)
        }
    viewModel.refreshWidgets()
}

/**
 * Runs [saveGeneralReminderTask] as a coroutine body that Java launches: `new SaveGeneralReminderTask(viewModel, schedule, null)`.
 */
class SaveGeneralReminderTask(
    private val viewModel: MainViewModel, private val schedule: Schedule,
    completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { saveGeneralReminderTask(viewModel, schedule) }.startCoroutineUninterceptedOrReturn(completion)
}
