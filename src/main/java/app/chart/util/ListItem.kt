/*
 * Gives accounts and categories one sealed interface so list and chart code can read goal totals,
 * transaction sums, progress, schedule times and a sort key without knowing which it holds. An
 * account item derives its times from its goal's schedule through ScheduleDates. A category item
 * sums over its accounts and has no times of its own. Both pass a list of accounts to
 * BudgetCalculator.getProgress.
 */
package app.chart.util

import app.finance.model.Account2
import app.finance.model.Category
import app.finance.model.Transaction
import java.util.Calendar
import java.util.Locale

sealed class ListItem {
    abstract fun goalTotal(): Double
    abstract fun completionTime(): Long
    abstract fun transactionTotal(): Double
    abstract fun nextScheduleTime(): Long
    abstract fun progress(): Double
    abstract fun sortKey(): String

    data class AccountItem(@JvmField val account: Account2) : ListItem() {
        /**
         * An account without a goal adds 0.0.
         */
        override fun goalTotal(): Double = listOf(account).sumOf { it.goal?.cost ?: 0.0 }

        override fun completionTime(): Long {
            val goal = account.goal
            val schedule = goal?.schedule
            val calendar: Calendar? = if (goal != null && schedule != null) {
                ScheduleDates.nextDueDate(schedule, goal.cost, account.transactions)
            } else {
                null
            }
            // Long.MAX_VALUE stands in when there is no goal, no schedule or no due date.
            return calendar?.timeInMillis ?: Long.MAX_VALUE
        }

        override fun transactionTotal(): Double {
            return account.transactions.sumOf { txn: Transaction -> txn.amount }
        }

        override fun nextScheduleTime(): Long {
            val today = Calendar.getInstance()
            val schedule = account.goal?.schedule
            if (schedule != null) {
                // When statusCode returns 3 for today, the schedule's end date is returned. A null
                // next date gives Long.MIN_VALUE, and no schedule gives the current time.
                if (ScheduleDates.statusCode(today, schedule) == 3) {
                    return schedule.endDateMilli
                }
                return ScheduleDates.nextDate(schedule, today)?.timeInMillis ?: Long.MIN_VALUE
            }
            return today.timeInMillis
        }

        override fun progress(): Double {
            return BudgetCalculator.getProgress(listOf(account))
        }

        /**
         * Lowercasing uses the default locale, so keys can differ between devices.
         */
        override fun sortKey(): String = account.title.lowercase(Locale.getDefault())
    }

    data class CategoryItem(@JvmField val category: Category) : ListItem() {
        override fun goalTotal(): Double = category.accounts.sumOf { it.goal?.cost ?: 0.0 }

        override fun completionTime(): Long = Long.MAX_VALUE

        override fun transactionTotal(): Double {
            var total = 0.0
            for (a in category.accounts) {
                // Two accounts holding transactions of 10 and -4, and of 5, give a total of 11.
                total += a.transactions.sumOf { txn: Transaction -> txn.amount }
            }
            return total
        }

        override fun nextScheduleTime(): Long = Long.MAX_VALUE

        override fun progress(): Double {
            return BudgetCalculator.getProgress(category.accounts)
        }

        override fun sortKey(): String = category.title.lowercase(Locale.getDefault())
    }
}
