/*
 * Gathers tags from the given transactions into one item per distinct tag, each tied to the same
 * account, then sorts them by tagAlias and submits them on the main thread.
 */
package app.list.adapter

import app.finance.model.Account2
import app.finance.model.Transaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TagListSubmitCoroutine(
    private val adapter: TagListAdapter,
    private val tagSources: List<Transaction>,
    private val account: Account2,
) : SuspendFunction {

    override suspend fun invokeSuspend() {
        val tags = mutableListOf<String>()
        for (transaction in tagSources) {
            // Only each transaction's first tag is used, and untagged transactions add nothing.
            val tag = transaction.tags.firstOrNull()
            if (tag != null) tags.add(tag)
        }
        // distinct keeps each tag once, at its first occurrence.
        val items = tags.distinct().map { ListItem.TagItem(account,it) }
        withContext(Dispatchers.Main) {
            adapter.submitList(
                items.sortedWith(TagNameComparator())
            )
        }
    }
}
