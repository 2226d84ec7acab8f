package app.billing

import app.finance.model.Account2
import app.finance.model.Category
import app.repository.CreateCategoryWithChildCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Empties the template category first, then creates the new category with its child off the main
 * thread, then refreshes widgets.
 */
suspend fun createCategoryTask(viewModel: MainViewModel, templateTxn: Category, title: String, kind: Account2) = with(viewModel) {
    deleteCategoryIfEmpty(templateTxn)
    withContext(Dispatchers.IO) {
        CreateCategoryWithChildCoroutine(repository, title, kind)
    }
    refreshWidgets()
}
