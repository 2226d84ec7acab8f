/*
 * Saves a new ordering of budgets on the IO dispatcher, then refreshes widgets. The class adapts
 * the suspend call into a Function2 started from Java.
 */
package app.billing

import app.finance.model.Budget
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun rearrangeBudgetTask(viewModel: MainViewModel, data: List<Budget>) {
    val repository = viewModel.repository
    withContext(Dispatchers.IO) {
        repository.updateBudgetPosition(data)
    }
    viewModel.refreshWidgets()
}

/**
 * Runs [rearrangeBudgetTask] as a coroutine body that Java launches: `new RearrangeBudgetTask(viewModel, data, null)`.
 */
class RearrangeBudgetTask(
    private val viewModel: MainViewModel, private val data: List<Budget>,
    completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Starts the body on the current thread. The result is COROUTINE_SUSPENDED if the body
     * suspends, with completion resumed later, or the body's value otherwise.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { rearrangeBudgetTask(viewModel, data) }.startCoroutineUninterceptedOrReturn(completion)
}
