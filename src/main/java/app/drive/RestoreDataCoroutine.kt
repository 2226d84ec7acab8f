package app.drive

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/* Runs the restore on the IO dispatcher. */
internal suspend fun restoreDataCoroutine(viewModel: DriveViewModel) {
	// Restore does file and network work, so it runs on the IO dispatcher.
	withContext(Dispatchers.IO) {
		restoreDriveData(viewModel)
	}
}
