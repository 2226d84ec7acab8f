package app.billing

import app.repository.SortAccountJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moves the account from srcIndex to dstIndex on the IO dispatcher, then refreshes widgets.
 */
suspend fun sortAccountTask(viewModel: MainViewModel, srcIndex: Int, dstIndex: Int) {
    withContext(Dispatchers.IO) {
        SortAccountJob(viewModel.repository, srcIndex, dstIndex)
    }
    viewModel.refreshWidgets()
}
