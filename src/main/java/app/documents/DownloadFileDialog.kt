/*
 * Streams a document's URL into a file named from its name and extension, in the app's external
 * Downloads folder, or in internal storage when that folder is unavailable. The copy runs in a
 * coroutine tied to the view's lifecycle, so the cancel button or the view going away stops it.
 * Progress is pushed to the bar on the main thread; success records savedFile and dismisses with a
 * toast, and failure deletes the partial file.
 */
package app.documents

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.documents.binding.DocumentDownloadDialogBinding
import com.branelor.cleelumwa.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import timber.log.Timber
import java.io.File
import java.net.URL

/**
 * Saves a document into the app's Downloads folder, showing the progress; cancel stops the download
 * and drops the partial file.
 */
class DownloadFileDialog : DialogFragment() {

    private val args by lazy { DownloadFileDialogArgs.fromBundle(requireArguments()) }
    /**
     * Held so the cancel button can stop the running copy.
     */
    private var download: Job? = null

    /** The saved file once the download completed. */
    var savedFile: File? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<DocumentDownloadDialogBinding>(
            inflater, R.layout.documents_download_dialog_fragment, container, false
        )
        binding.setFile(args.file)
        binding.executePendingBindings()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val progress = view.findViewById<ProgressBar>(R.id.pb_documents_download_dialog)!!
        view.findViewById<View>(R.id.b_documents_download_dialog_cancel)!!.setOnClickListener {
            download?.cancel()
            dismiss()
        }
        val file = args.file
        // A file named report with extension pdf lands at Downloads/report.pdf, and the output
        // stream overwrites any earlier file of that name.
        val target = File(
            requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: requireContext().filesDir,
            "${file.fileName}.${file.fileExtension}"
        )
        download = viewLifecycleOwner.lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val connection = URL(file.url).openConnection()
                    // This is -1 when the server sends no length, and progress updates are then
                    // skipped.
                    val total = connection.contentLengthLong
                    connection.getInputStream().use { input ->
                        target.outputStream().use { output ->
                            val buffer = ByteArray(8 * 1024)
                            var done = 0L
                            while (true) {
                                // Checks for cancellation before each 8 KiB read, so cancel stops
                                // the copy between chunks.
                                yield()
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                // For example, 4,096 of 16,384 bytes done gives 4096 * 100 / 16384
                                // = 25 percent.
                                if (total > 0) withContext(Dispatchers.Main) { progress.progress = (done * 100 / total).toInt() }
                            }
                        }
                    }
                }
                savedFile = target
                progress.progress = 100
                Toast.makeText(requireContext(), R.string.documents_downloaded, Toast.LENGTH_SHORT).show()
                dismiss()
            } catch (e: Exception) {
                target.delete()
                // Cancellation is rethrown after the partial file is deleted, so the coroutine
                // still ends as cancelled and no failure toast shows.
                if (e is kotlinx.coroutines.CancellationException) throw e
                Timber.e(e)
                Toast.makeText(requireContext(), R.string.documents_download_failed, Toast.LENGTH_SHORT).show()
                dismiss()
            }
        }
    }
}
