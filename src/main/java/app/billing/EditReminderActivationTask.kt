package app.billing

import app.finance.model.Schedule
import app.repository.EditReminderActivationCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only schedules carrying a reminder are toggled; otherwise nothing is written and widgets are not
 * refreshed.
 */
suspend fun editReminderActivationTask(viewModel: MainViewModel, reminder: Schedule, isActive: Boolean) = with(viewModel) {
    if (reminder.reminder == null)
        return@with
    withContext(Dispatchers.IO) {
        EditReminderActivationCoroutine(viewModel.repository, reminder, isActive)
    }
    refreshWidgets()
}
