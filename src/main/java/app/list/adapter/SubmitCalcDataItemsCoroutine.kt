/*
 * Builds the calendar rows off the main thread and switches to Dispatchers.Main only for
 * submitList.
 */
package app.list.adapter

import app.finance.model.Account2
import app.finance.model.Schedule
import app.support.getTransactionsSum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Builds a calendar day's rows: the day's total to save, each goal's progress, the day's schedules. */
class SubmitCalcDataItemsCoroutine(
    private val adapter: TargetAdapter,
    private val accounts: List<Account2>,
    private val schedules: List<Schedule>,
) : SuspendFunction {

    override suspend fun invokeSuspend() {
        val rows = arrayListOf<SummaryRow>()
        // The header is added only when there is at least one account, so a day with no accounts
        // starts directly with its schedule rows.
        if (accounts.isNotEmpty()) rows.add(SummaryRow.HeaderTargetCalc(accounts))
        accounts.mapTo(rows) { account ->
            val saved = getTransactionsSum(account.transactions)
            SummaryRow.TargetRow(GoalSnapshot().apply {
                name = account.title
                amount = saved
                // For example, cost 500 and saved 200 give 300, and saved 600 gives -100. If there
                // is no goal or no cost, saved is used as the cost, which gives 0.
                remaining = (account.goal?.cost ?: saved) - saved
            })
        }
        schedules.mapTo(rows) { SummaryRow.ScheduleRow(it) }
        // Only the submit runs on the main thread; the rows above are built on whichever
        // dispatcher runs this function.
        withContext(Dispatchers.Main) { adapter.submitList(rows) }
    }
}
