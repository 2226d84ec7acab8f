package app.billing

import app.repository.UpdateBudgetPositionJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores positions for the budgets in list order, then refreshes widgets once the write finishes.
 */
suspend fun rearrangeBudgetTask(viewModel: MainViewModel, data: List<Budget>) {
    val repository = viewModel.repository
    withContext(Dispatchers.IO) {
        UpdateBudgetPositionJob(repository, data)
    }
    viewModel.refreshWidgets()
}
