package app.billing

import app.finance.model.Account2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Does nothing when the account has no goal; widgets refresh only after the goal is written.
 */
internal suspend fun achieveGoal(viewModel: MainViewModel, account: Account2, achieve: Boolean) {
    val goal = account.goal
    if (goal != null) {
        withContext(Dispatchers.IO) { viewModel.repository.achieveGoal(goal, achieve) }
        viewModel.refreshWidgets()
    }
}
