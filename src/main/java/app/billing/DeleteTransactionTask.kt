package app.billing

import app.finance.model.Transaction
import app.repository.DeleteTransactionCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the transaction on the IO dispatcher; widgets refresh only after it returns.
 */
suspend fun deleteTransactionTask(viewModel: MainViewModel, bill: Transaction) {
    withContext(Dispatchers.IO) {
        DeleteTransactionCoroutine(viewModel.repository, bill)
    }
    viewModel.refreshWidgets()
}
