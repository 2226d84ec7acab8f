/*
 * Deletes an account, then passes each loaded category that shares the account's categoryId to
 * deleteCategoryIfEmpty, and refreshes widgets on every path. The class wraps the suspend call for
 * Java.
 */
package app.billing

import app.finance.model.Account2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteAccountTask(viewModel: MainViewModel, target: Account2) = with(viewModel) {
    withContext(Dispatchers.IO) {
        repository.deleteAccount(target)
    }

    // A categoryId of zero or below means there is no category to clean up, so the scan is
    // skipped.
    if (target.categoryId <= 0L) {
        refreshWidgets()
        return@with
    }
    // If the categories list has not been loaded (null), there is nothing to scan, so it refreshes
    // and returns early.
    val categoriesVal = categories.value ?: run {
        refreshWidgets()
        return@with
    }
    // Clean up the category the deleted account belonged to
    categoriesVal.forEach {
        if (it.categoryId == target.categoryId) {
            deleteCategoryIfEmpty(it)
        }
    }
    refreshWidgets()
}

/**
 * Runs [deleteAccountTask] as a coroutine body that Java launches: `new DeleteAccountTask(viewModel, target, null)`.
 */
class DeleteAccountTask(
    private val viewModel: MainViewModel, private val target: Account2,
    completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { deleteAccountTask(viewModel, target) }.startCoroutineUninterceptedOrReturn(completion)
}
