/*
 * Deletes one transaction on the IO dispatcher, then refreshes widgets on the caller's dispatcher.
 * The class adapts the suspend call into a Function2 that Java code can invoke with a
 * continuation.
 */
package app.billing

import app.finance.model.Transaction
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteTransactionTask(viewModel: MainViewModel, bill: Transaction) {
    withContext(Dispatchers.IO) {
        viewModel.repository.deleteTransaction(bill)
    }
    // Runs only if the delete returns normally; an exception from it skips the refresh.
    viewModel.refreshWidgets()
}

/**
 * Runs [deleteTransactionTask] as a coroutine body that Java launches: `new DeleteTransactionTask(viewModel, bill, null)`.
 */
class DeleteTransactionTask(
    private val viewModel: MainViewModel, private val bill: Transaction,
    completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { deleteTransactionTask(viewModel, bill) }.startCoroutineUninterceptedOrReturn(completion)
}
