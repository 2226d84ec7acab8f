/*
 * Shows the budgets of one account: each budget is paired with that same account, and the items
 * are sorted by title and submitted on the main thread.
 */
package app.list.adapter

import app.finance.model.Account2
import app.finance.model.Budget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountTransactionSubmitCoroutine(
    private val adapter: AccountListAdapter,
    private val transactions: List<Budget>,
    private val account: Account2) : SuspendFunction {

    override suspend fun invokeSuspend() {
        val items = transactions.map { DataItem.BudgetItem(account, it) }
        withContext(Dispatchers.Main) {
            adapter.submitList(
                items.sortedWith(TransactionComparator())
            )
        }
    }
}
