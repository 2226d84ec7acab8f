/*
 * Turns a picked image reference into a path in the app's hidden folder under external files, and
 * copies the bytes unless the file already lives there.
 */
package app.chart.util

import android.content.Context
import android.net.Uri
import com.torvoria.savingsapp.R
import java.io.File
import java.io.FileInputStream

/**
 * Copies a picked image into the app's own folder, so the goal keeps it when the original goes.
 */
object UriFileCopier {
    /**
     * Returns the path of the copy in "<external files>/.<app_name>"; a path already in that
     * folder is returned as it is. [source] is a content or file uri, or a plain path.
     */
    @JvmStatic
    fun copyUriToFile(context: Context, source: String): String {
        val dir = File(context.getExternalFilesDir(null), "." + context.resources.getString(R.string.app_name))
        val uri = Uri.parse(source)
        if (uri.scheme == null || uri.scheme == "file") {
            val file = File(uri.path ?: source)
            // Compares File paths, so saving a goal again with an image that was already copied
            // makes no second copy.
            if (file.parentFile == dir) return file.path
        }
        dir.mkdirs()
        // The millis prefix keeps names apart: a content uri ending in 42 becomes "<millis>_42",
        // and a uri with no last segment gives "<millis>_image".
        val target = File(dir, "${System.currentTimeMillis()}_${uri.lastPathSegment?.substringAfterLast('/') ?: "image"}")
        // A plain path is read directly, while file and content uris go through the content
        // resolver; !! throws if the resolver returns no stream.
        val input = if (uri.scheme == null) FileInputStream(source) else context.contentResolver.openInputStream(uri)!!
        input.use { stream -> target.outputStream().use { stream.copyTo(it) } }
        return target.path
    }
}
