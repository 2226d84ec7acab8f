package app.repository

import app.finance.model.Schedule
import app.toDb
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the schedule and, if it has a reminder, passes it on to the repository.
 */
internal class SaveReminderBlock(
    private val repository: AccountRepository,
    private val schedule: Schedule,
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        repository.database.scheduleDao().update(schedule.toDb())
        // The schedule is stored even without a reminder; null then tells the caller nothing was
        // passed on.
        val reminder = schedule.reminder ?: return null
        repository.updateOrInsertReminder(reminder, schedule, schedule.scheduleId)
        return Unit
    }
}
