/*
 * Saves a new ordering of accounts on the IO dispatcher, then refreshes widgets. The class wraps
 * the suspend call as a Function2 that Java can start.
 */
package app.billing

import app.finance.model.Account2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun rearrangeAccountTask(viewModel: MainViewModel, data: List<Account2>) {
    val repository = viewModel.repository
    withContext(Dispatchers.IO) {
        repository.updateAccountPosition(data)
    }
    // The refresh waits for the position update to finish because withContext suspends until its
    // block returns, and an exception there skips the refresh.
    viewModel.refreshWidgets()
}

/**
 * Runs [rearrangeAccountTask] as a coroutine body that Java launches: `new RearrangeAccountTask(viewModel, data, null)`.
 */
class RearrangeAccountTask(
    private val viewModel: MainViewModel, private val data: List<Account2>,
    completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { rearrangeAccountTask(viewModel, data) }.startCoroutineUninterceptedOrReturn(completion)
}
