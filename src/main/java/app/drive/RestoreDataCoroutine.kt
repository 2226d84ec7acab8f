package app.drive

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/* Runs the restore (the coroutine body RestoreDataCoroutine) on the IO dispatcher. */
suspend fun restoreDataCoroutine(viewModel: DriveViewModel) {
	// Restore does file and network work, so it runs on the IO dispatcher.
	@Suppress("UNCHECKED_CAST")
	withContext(Dispatchers.IO, RestoreDataCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
}
