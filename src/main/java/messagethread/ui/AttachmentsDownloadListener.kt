/*
 * Reacts to media download outcomes for the attachments screen. On success it redraws the matching
 * adapter row and shows a success snackbar. On error it reports the selected file as failed to the
 * adapter and shows an error snackbar. Progress events do nothing.
 */
package messagethread.ui

import app.ui.showStatusSnackbar
import app.ui.showStatusSnackbarText
import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import app.messages.attachments.MediaDownloader

class AttachmentsDownloadListener(private val fragment: MessagesThreadAttachmentsFragment) :
    MediaDownloader.DownloadCallback {
    override fun onSuccess(url: String) {
        // Finds the row whose url equals the downloaded url; the result is null only when the
        // adapter has no item list.
        val index = fragment.attachmentsAdapter.items?.indexOfFirst {
            it.url == url
        }
        if (index != null) {
            fragment.attachmentsAdapter.notifyItemChanged(index, 1)
        }
        fragment.binding.root.showStatusSnackbarText(fragment.resources.getString(R.string.download_successful))
    }

    override fun onProgress() {
    }

    override fun onError(s: String) {
        fragment.attachmentsAdapter.onDownloadFailed(fragment.selectedFileName)
        fragment.binding.root.showStatusSnackbar(R.string.error_message, true)
    }
}
