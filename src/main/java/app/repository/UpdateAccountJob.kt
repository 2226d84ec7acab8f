/*
 * Updates an existing account and its linked goal, goal schedule, reminder and budgets in one
 * IO-dispatcher block, reusing the repository's file handling and reminder upsert.
 */
package app.repository

import app.finance.model.Account2
import app.toDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateAccountJob(
    private val repository: AccountRepository,
    private val account: Account2,
    private val oldAccount: Account2?
) {
    suspend fun run() =
        withContext(Dispatchers.IO) {
            val database = repository.database
            account.run {
                database.accountDao().update(account.toDb())
                goal?.let { goal ->
                    repository.updateAccountFiles(account, oldAccount)
                    database.goalDao().update(goal.toDb())
                    goal.schedule?.let { schedule ->
                        val scheduleId =
                            if (schedule.scheduleId > 0L) {
                                database.scheduleDao().update(schedule.toDb())
                                schedule.scheduleId
                            } else database.scheduleDao().insert(schedule.toDb())
                        schedule.reminder?.let {
                            repository.updateOrInsertReminder(it, schedule, scheduleId)
                        }
                    }
                }
                // Budgets follow the same rule: a positive id updates the row, and anything else
                // inserts one.
                budgets?.forEach {
                    if (it.budgetId > 0) database.budgetDao()
                        .update(it.toDb()) else database.budgetDao().insert(it.toDb())
                }
            }
        }
}
