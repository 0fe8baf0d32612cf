/*
 * Streams the body of a URL into a file descriptor on a background coroutine and reports through
 * DownloadCallback. download opens an HttpURLConnection on the IO dispatcher and copies the
 * response in 4096-byte chunks, calling onProgress for each chunk, then closes the streams and
 * disconnects; onError and onSuccess are posted to the main dispatcher. Separately, select stores
 * a Selection holding the url, resolver, callback and this downloader, which getSelectedUri hands
 * back later.
 */
package app.messages.attachments

import android.os.ParcelFileDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class MediaDownloader {

    /**
     * SupervisorJob stops one failed launch from cancelling the scope, so other downloads and the
     * callbacks they post still run.
     */
    private val scope = CoroutineScope(SupervisorJob())

    fun download(
        url: String,
        descriptor: ParcelFileDescriptor?,
        callback: DownloadCallback
    ) {
        // Errors reach the callback on the main thread, as its success does.
        fun error(message: String) = scope.launch(Dispatchers.Main) { callback.onError(message) }
        scope.launch(Dispatchers.IO) {
            if (descriptor == null) {
                error("FileDescriptor is null")
            }
            var input: InputStream? = null
            var output: FileOutputStream? = null
            var connection: HttpURLConnection? = null
            // Set only once the copy loop has finished without throwing; the finally block uses it
            // to decide whether to post onSuccess.
            var written = false

            try {
                connection = URL(url).openConnection() as HttpURLConnection
                connection.connect()

                input = connection.inputStream

                output = FileOutputStream(descriptor?.getFileDescriptor())
                val buffer = ByteArray(4096)
                var bytesRead: Int

                // read returns -1 at end of stream, and only bytesRead bytes are written each
                // time; if every read fills the buffer, 10000 bytes arrive as 4096, 4096 and 1808.
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    callback.onProgress()
                    output.write(buffer, 0, bytesRead)
                }
                written = true
            } catch (e: Exception) {
                error(e.message.orEmpty())
                e.printStackTrace()
            } finally {
                // Output is closed before input; an IOException from either close is reported
                // through onError, and the connection is disconnected after that in both cases.
                try {
                    output?.close()
                    input?.close()
                } catch (e: IOException) {
                    error(e.message.orEmpty())
                }
                connection?.disconnect()

                // Posted from finally once the whole file is written (not after an error), on the main
                // thread as onError is; onProgress runs on the IO thread.
                if (written) scope.launch(Dispatchers.Main) {
                    callback.onSuccess(url)
                }
            }
        }
    }

    /** The file chosen for download, kept while the user picks where to save it. */
    class Selection(
        val url: String,
        val resolver: android.content.ContentResolver,
        val callback: DownloadCallback,
        val downloader: MediaDownloader
    )

    /**
     * Holds one selection at a time; each call to select replaces the one before it.
     */
    private var selection: Selection? = null

    fun select(url: String, resolver: android.content.ContentResolver, callback: DownloadCallback) {
        selection = Selection(url, resolver, callback, this)
    }

    /**
     * Returns null until select has been called.
     */
    fun getSelectedUri(): Selection? = selection

    interface DownloadCallback {
        fun onProgress()
        fun onSuccess(url: String)
        fun onError(error: String)
    }
}
