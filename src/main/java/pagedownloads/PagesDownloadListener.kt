/*
 * The web view calls onDownloadStart with the file's URL and headers. The method turns them into
 * one DownloadManager request, and the system service then runs the download and shows its
 * notification.
 */
package pagedownloads

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import com.branelor.media.pages.ui.PagesFragment

/**
 * Saves a file a page links to into Downloads through the DownloadManager, sending the page's
 * cookies and the page as referer so signed-in downloads work.
 */
class PagesDownloadListener(
    private val fragment: PagesFragment,
    private val pageUrl: String
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            // The Cookie header is added only when the cookie manager holds cookies for this URL.
            CookieManager.getInstance().getCookie(url)?.let { addRequestHeader("Cookie", it) }
            addRequestHeader("Referer", pageUrl)
            // With no user agent given, the header is left out.
            userAgent?.let { addRequestHeader("User-Agent", it) }
            setMimeType(mimetype)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The file name is guessed from the URL, Content-Disposition and the mime type.
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimetype)
            )
        }
        (fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
