/*
 * Switches a schedule's reminder on or off on the IO dispatcher, then refreshes widgets. The class
 * wraps the suspend call for Java.
 */
package app.billing

import app.finance.model.Schedule
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun editReminderActivationTask(viewModel: MainViewModel, reminder: Schedule, isActive: Boolean) = with(viewModel) {
    // A schedule with no reminder has nothing to toggle, so the function returns at once without
    // touching the repository or refreshing widgets.
    if (reminder.reminder == null)
        return@with
    withContext(Dispatchers.IO) {
        viewModel.repository.editReminderActivation(reminder, isActive)
    }
    // Resolves to viewModel's refreshWidgets through the with receiver.
    refreshWidgets()
}

/**
 * Runs [editReminderActivationTask] as a coroutine body that Java launches: `new EditReminderActivationTask(viewModel, reminder, isActive, null)`.
 */
class EditReminderActivationTask(
    private val viewModel: MainViewModel, private val reminder: Schedule, private val isActive: Boolean,
    completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { editReminderActivationTask(viewModel, reminder, isActive) }.startCoroutineUninterceptedOrReturn(completion)
}
