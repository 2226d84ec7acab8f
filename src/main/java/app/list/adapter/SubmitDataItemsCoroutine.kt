/*
 * Builds the list rows from accounts and schedules on the calling dispatcher, then switches to
 * Dispatchers.Main only to submit them.
 */
package app.list.adapter

import app.finance.model.Account2
import app.finance.model.Schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Builds the target list: the header, each goal with a schedule, each schedule of no goal, the footer. */
class SubmitDataItemsCoroutine(
    private val adapter: TargetAdapter,
    private val accounts: List<Account2>,
    private val schedules: List<Schedule>,
) : SuspendFunction {

    override suspend fun invokeSuspend() {
        val rows = arrayListOf<SummaryRow>(SummaryRow.Header())
        // Accounts with no goal, or whose goal has no schedule, get no row.
        accounts.filter { it.goal?.schedule != null }.mapTo(rows) { SummaryRow.AccountRow(it) }
        schedules.mapTo(rows) { SummaryRow.ScheduleRow(it) }
        // The footer is always last, so even with no accounts and no schedules the list shows the
        // header and footer.
        rows.add(SummaryRow.FooterRow.INSTANCE)
        withContext(Dispatchers.Main) { adapter.submitList(rows) }
    }
}
