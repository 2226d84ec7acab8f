/*
 * Wraps each account as a tag-list account item, then on the main thread sorts them by account
 * title and submits them to the tag list adapter.
 */
package app.list.adapter

import app.finance.model.Account2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TagSubmitCoroutine(
    private val adapter: TagListAdapter,
    private val accounts: List<Account2>,
) : SuspendFunction {

    override suspend fun invokeSuspend() {
        val items = accounts.map { ListItem.AccountItem(it) }
        withContext(Dispatchers.Main) {
            adapter.submitList(
                items.sortedWith(TagComparator())
            )
        }
    }
}
