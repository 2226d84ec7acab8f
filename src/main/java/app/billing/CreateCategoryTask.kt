/*
 * Clears out the template category via deleteCategoryIfEmpty, inserts a category with a child for
 * the title and kind on the IO dispatcher, then refreshes widgets. The class wraps that suspend
 * call as a Function2 that Java can invoke.
 */
package app.billing

import app.finance.model.Account2
import app.finance.model.Category
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createCategoryTask(viewModel: MainViewModel, templateTxn: Category?, title: String, kind: Account2) = with(viewModel) {
    deleteCategoryIfEmpty(templateTxn)
    // Only the repository insert leaves the caller's dispatcher; the widget refresh resumes on it
    // afterwards.
    withContext(Dispatchers.IO) {
        repository.createCategoryWithChild(title, kind)
    }
    refreshWidgets()
}

/**
 * Runs [createCategoryTask] as a coroutine body that Java launches: `new CreateCategoryTask(viewModel, templateTxn, title, kind, null)`.
 */
class CreateCategoryTask(
    private val viewModel: MainViewModel, private val templateTxn: Category?, private val title: String, private val kind: Account2,
    completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { createCategoryTask(viewModel, templateTxn, title, kind) }.startCoroutineUninterceptedOrReturn(completion)
}
