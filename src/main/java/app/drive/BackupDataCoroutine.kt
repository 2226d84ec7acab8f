package app.drive

import android.webkit.MimeTypeMap
import app.finance.model.Account2
import com.torvoria.savingsapp.R
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the previous backup on Drive, then uploads the database and every image of the given items.
 * Java launches it as a coroutine body (the completion argument is unused and may be null).
 */
class BackupDataCoroutine(
    private val viewModel: DriveViewModel,
    private val backupItems: List<Account2>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default) {
            viewModel.status.postValue(viewModel.application.getString(R.string.backup) + ": " + viewModel.application.getString(R.string.clearing_previous_data))
            // Removes the earlier Drive copy by name first, so the upload below is not stored next to
            // a stale one.
            viewModel.findFileByName("room_database.db")?.let {
                viewModel.driveService.files().delete(it.id).execute()
            }
            viewModel.listImages().files.forEach { file ->
                viewModel.driveService.files().delete(file.id).execute()
            }
            viewModel.status.postValue(viewModel.application.getString(R.string.backup) + ": " + viewModel.application.getString(R.string.uploading_db))
            // Called before the file path is read so the upload sees the database state at this point.
            viewModel.database.close()
            val oldDatabaseName = viewModel.application.getDatabasePath("thriv_room_db")

            // Get the file path of the SQLite database and upload it to Google Drive (where the existing files have been deleted)
            viewModel.uploadFile(oldDatabaseName.path, "room_database.db", "application/x-sqlite3")

            // Images are collected once per path; a file shared by several goals, or both an image and
            // a thumbnail, uploads only once.
            val images = mutableListOf<File>()
            for (account in backupItems) {
                account.goal?.let {
                    it.images.forEach { path ->
                        val file = File(path)
                        if (!images.contains(file))
                            images.add(file)
                    }
                    it.thumbnail?.let { path ->
                        val file = File(path)
                        if (!images.contains(file))
                            images.add(file)
                    }
                }
            }
            // The counter is one-based, so three images show as (1/3), (2/3), (3/3).
            images.toList().forEachIndexed { index: Int, file: File ->
                viewModel.status.postValue(viewModel.application.getString(R.string.backup) + ": " + viewModel.application.getString(R.string.uploading_images) + " (${index +1}/${images.size})")
                viewModel.uploadFile(file.path, file.name, MimeTypeMap.getFileExtensionFromUrl(file.toString())?.let {
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase())
                    } ?: "image/*")  // Mime type from the file extension, image/* when it can't be resolved.
            }
            viewModel.status.postValue(viewModel.application.getString(R.string.backup) + ": " + viewModel.application.getString(R.string.restarting_app))
            // Emitting refreshEvents after every upload lets observers restart only once the backup is
            // finished.
            viewModel.refreshEvents.postValue(null)
            viewModel.loading.postValue(false)
        }
    }
}
