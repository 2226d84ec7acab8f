package app.repository

import app.finance.model.Goal
import app.toDb
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the goal's achieved flag and, when the goal is achieved and has a schedule,
 * lets the repository handle that schedule.
 */
internal class UpdateGoalAchieveCoroutine(
    private val repository: AccountRepository,
    private val goal: Goal,
    private val achieved: Boolean,
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val entity = goal.toDb()
        entity.isAchieved = achieved
        repository.database.goalDao().update(entity)
        // Null means no schedule; the flag is already stored either way.
        val schedule = goal.schedule ?: return null
        // Only achieving cancels; clearing the flag reschedules nothing.
        if (achieved) {
            repository.setReminderAlarm(false, schedule)
        }
        return Unit
    }
}
