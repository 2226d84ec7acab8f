package app.billing

import app.finance.model.Account2
import app.repository.DeleteAccountCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteAccountTask(viewModel: MainViewModel, target: Account2) = with(viewModel) {
    withContext(Dispatchers.IO) {
        DeleteAccountCoroutine(repository, target)
    }

    // A non-positive categoryId means no category link, so only widgets refresh.
    if (target.categoryId <= 0L) {
        refreshWidgets()
        return@with
    }
    // Without loaded categories there is nothing to clean up; widgets still refresh before
    // returning.
    val categoriesVal = categories.value ?: run {
        refreshWidgets()
        return@with
    }
    // Clean up the category the deleted account belonged to
    categoriesVal.forEach {
        if (it.categoryId == target.categoryId) {
            deleteCategoryIfEmpty(it)
        }
    }
    refreshWidgets()
}
