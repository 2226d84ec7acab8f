package app.billing

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sorts the accounts by the sort mode and direction on the IO dispatcher, then refreshes widgets.
 */
suspend fun sortAccountTask(viewModel: MainViewModel, mode: Int, direction: Int) {
    withContext(Dispatchers.IO) {
        viewModel.repository.sortAccount(mode, direction)
    }
    viewModel.refreshWidgets()
}

/**
 * Runs [sortAccountTask] as a coroutine body that Java launches: `new SortAccountTask(viewModel, mode, direction, null)`.
 */
class SortAccountTask(
    private val viewModel: MainViewModel, private val mode: Int, private val direction: Int,
    completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { sortAccountTask(viewModel, mode, direction) }.startCoroutineUninterceptedOrReturn(completion)
}
