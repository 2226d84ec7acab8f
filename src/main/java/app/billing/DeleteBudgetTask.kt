package app.billing

import app.repository.DeleteBudgetCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the given budgets on the IO dispatcher, then refreshes widgets.
 */
suspend fun deleteBudgetTask(viewModel: MainViewModel, data: List<Budget>) {
    withContext(Dispatchers.IO) {
        DeleteBudgetCoroutine(viewModel.repository, data)
    }
    viewModel.refreshWidgets()
}
