package app.billing

import app.finance.model.Account2
import app.repository.UpdateAccountPositionJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores positions for the accounts in list order, then refreshes widgets once the write finishes.
 */
suspend fun rearrangeAccountTask(viewModel: MainViewModel, data: List<Account2>) {
    val repository = viewModel.repository
    withContext(Dispatchers.IO) {
        UpdateAccountPositionJob(repository, data)
    }
    viewModel.refreshWidgets()
}
