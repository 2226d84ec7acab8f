/*
 * Deletes a list of budgets on the IO dispatcher, then refreshes widgets once the delete returns.
 * The class wraps this suspend call as a Function2 for Java callers.
 */
package app.billing

import app.finance.model.Budget
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteBudgetTask(viewModel: MainViewModel, data: List<Budget>) {
    withContext(Dispatchers.IO) {
        viewModel.repository.deleteBudget(data)
    }
    viewModel.refreshWidgets()
}

/**
 * Runs [deleteBudgetTask] as a coroutine body that Java launches: `new DeleteBudgetTask(viewModel, data, null)`.
 */
class DeleteBudgetTask(
    private val viewModel: MainViewModel, private val data: List<Budget>,
    completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Returns COROUTINE_SUSPENDED when the body suspends, and completion is resumed later in that
     * case; otherwise it returns the result.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { deleteBudgetTask(viewModel, data) }.startCoroutineUninterceptedOrReturn(completion)
}
