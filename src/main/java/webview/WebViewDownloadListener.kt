/*
 * Handles a WebView download by queuing it with the system DownloadManager. The file is saved to
 * the public Downloads directory under a name guessed from the URL, content disposition and MIME
 * type, and a notification stays visible during and after the transfer. After enqueueing, it pops
 * the fragment's navigation back stack.
 */
package webview

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.DownloadListener
import android.webkit.URLUtil
import com.branelor.core_ui.webview.WebViewFragment
import androidx.navigation.fragment.findNavController

class WebViewDownloadListener(
    private val fragment: WebViewFragment) : DownloadListener {

    @SuppressLint("ServiceCast")
    override fun onDownloadStart(url: String?,
                                 userAgent: String?,
                                 contentDisposition: String?,
                                 mimetype: String?,
                                 contentLength: Long) {
        WebViewFragment.run {
            val request = DownloadManager.Request(Uri.parse(url)).apply {
                setNotificationVisibility(DownloadManager
                    .Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(
                        url,
                        contentDisposition,
                        mimetype
                    )
                )
            }
            (fragment.requireContext()
                .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
            // Runs right after enqueue, so the WebView screen closes while the system service
            // carries on with the download.
            fragment.findNavController().popBackStack()
        }
    }
}
