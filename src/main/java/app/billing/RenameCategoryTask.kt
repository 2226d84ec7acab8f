package app.billing

import app.finance.model.Category
import app.repository.RenameCategoryCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renames the category on the IO dispatcher, then refreshes widgets so they show the new title.
 */
suspend fun renameCategoryTask(viewModel: MainViewModel, target: Category, newTitle: String) {
    withContext(Dispatchers.IO) {
        RenameCategoryCoroutine(viewModel.repository, target, newTitle)
    }
    viewModel.refreshWidgets()
}
