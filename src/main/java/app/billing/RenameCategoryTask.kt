/*
 * Renames a category to the new title on the IO dispatcher, then refreshes widgets once the rename
 * returns. The class wraps the suspend call so Java can start it with a continuation.
 */
package app.billing

import app.finance.model.Category
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun renameCategoryTask(viewModel: MainViewModel, target: Category, newTitle: String) {
    // Only the repository rename runs on IO; the refresh after it resumes on the dispatcher that
    // called this function.
    withContext(Dispatchers.IO) {
        viewModel.repository.renameCategory(target, newTitle)
    }
    viewModel.refreshWidgets()
}

/**
 * Runs [renameCategoryTask] as a coroutine body that Java launches: `new RenameCategoryTask(viewModel, target, newTitle, null)`.
 */
class RenameCategoryTask(
    private val viewModel: MainViewModel, private val target: Category, private val newTitle: String,
    completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { renameCategoryTask(viewModel, target, newTitle) }.startCoroutineUninterceptedOrReturn(completion)
}
