package app.ui

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import app.messages.attachments.MediaDownloader

/**
 * Saving a file the user downloads: the system's "create document" picker, then the file's
 * contents written where the user chose.
 */
object AppUtils {
    /** Asks where to save a file named [title] of type [mimeType]. */
    fun launchCreateDocument(launcher: ActivityResultLauncher<Intent>, title: String, mimeType: String) =
        launcher.launchCreateDocument(title, mimeType)

    /** Writes the selected file to the place picked; nothing when the picker was cancelled. */
    fun onFileSend(result: ActivityResult, uri: MediaDownloader.Selection?, selectedName: String) {
        // A cancelled picker returns no data, so nothing is written.
        val target = result.data?.data ?: return
        // With no pending selection there is nothing to download.
        val selection = uri ?: return
        // The picked document is opened for writing, and its descriptor goes to the downloader
        // along with the callback.
        selection.downloader.download(selection.url, selection.resolver.openFileDescriptor(target, "w"), selection.callback)
    }
}
