/*
 * Turns accounts with categoryId 0 and every category that holds accounts into one item list, then
 * sorts it by sortKey and submits it to the adapter on the main thread.
 */
package app.list.adapter

import app.finance.model.Account2
import app.finance.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountListSubmitCoroutine(
    private val adapter: AccountListAdapter,
    private val accounts: List<Account2>,
    private val transactions: List<Category>,
) : SuspendFunction {

    override suspend fun invokeSuspend() {
        val accountList = accounts.filter { it.categoryId == 0L }
        // Categories with no accounts get no entry.
        val categoryList = transactions.filter { it.accounts.isNotEmpty() }

        val items = accountList.map { DataItem.AccountItem(it) } +
                categoryList.map { DataItem.CategoryEntry(it) }
        // Items are built off the main thread; sorting and submitting happen on it.
        withContext(Dispatchers.Main) {
            // Because the sort is stable, accounts stay ahead of categories when their keys are
            // equal.
            adapter.submitList(items.sortedWith(AccountItemComparator()))
        }
    }
}
