/*
 * Wraps every given account as an item, then on the main thread sorts the items by title and
 * submits them to the account list adapter.
 */
package app.list.adapter

import app.finance.model.Account2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountSubmitCoroutine(
    private val adapter: AccountListAdapter,
    private val accounts: List<Account2>,
) : SuspendFunction {

    override suspend fun invokeSuspend() {
        val items = accounts.map { DataItem.AccountItem(it) }
        withContext(Dispatchers.Main) {
            adapter.submitList(
                items.sortedWith(AccountComparator())
            )
        }
    }
}
