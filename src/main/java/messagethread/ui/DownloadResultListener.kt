/*
 * Turns download outcomes into snackbars on the thread fragment's root view. Success shows a
 * localized confirmation, errors show an error-styled snackbar, and progress is ignored.
 */
package messagethread.ui

import app.messages.attachments.MediaDownloader
import app.ui.showStatusSnackbar
import app.ui.showStatusSnackbarText
import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment

/**
 * Callback listener for media download results
 */
class DownloadResultListener(
    val fragment: MessagesThreadFragment
) : MediaDownloader.DownloadCallback {
    override fun onSuccess(url: String) {
        fragment.binding.root.showStatusSnackbarText(
            fragment.resources.getString(R.string.download_successful)
        )
    }

    override fun onError(message: String) {
        // The incoming message text is dropped; the user sees only the fixed error string.
        fragment.binding.root.showStatusSnackbar(R.string.error_message, isError = true)
    }

    override fun onProgress() {
        // No progress indicator for this implementation
    }
}
