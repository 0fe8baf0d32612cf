/*
 * Shows DownloadFileDialog on a FragmentActivity for the server's campus map, with sharing off.
 * One test waits for savedFile and compares its bytes with what the server serves. The other taps
 * cancel at once and checks that nothing was written and that the dialog is gone.
 */
package documents

import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.documents.DownloadFileDialog
import com.branelor.cleelumwa.R
import com.branelor.cleelumwa.waitFor
import com.branelor.materials.documents.provider.domain.DocumentsFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.SchoolServer
import java.io.File

/**
 * The download dialog saves the file the server serves into Downloads; cancelled, it saves nothing.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadFileDialogTest {
    private val server = SchoolServer().start()
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setTheme(R.style.AppTheme) }
    /**
     * The saved name is the file's display name plus its extension: "Campus Map" and "png" give
     * "Campus Map.png", in the app's external Downloads folder.
     */
    private val target = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Campus Map.png")

    @After
    fun tearDown() = server.shutdown()

    private fun show(): DownloadFileDialog {
        val dialog = DownloadFileDialog()
        dialog.arguments = Bundle().apply {
            // server.baseUrl is a string ending in a slash, as Retrofit requires of it in the
            // other tests, so the path is appended without one.
            putSerializable("file", DocumentsFile(server.baseUrl + "files/campus-map.png", "Campus Map", "310 KB", "png"))
            putBoolean("share_file", false)
        }
        // Shown at once: the download starts, and nothing it posts back has run yet.
        dialog.showNow(activity.supportFragmentManager, "download")
        return dialog
    }

    @Test
    fun theServedFileIsSavedToDownloads() {
        val dialog = show()
        waitFor { dialog.savedFile != null }
        assertEquals(target, dialog.savedFile)
        assertTrue(target.readBytes().contentEquals(server.data.file("files/campus-map.png"))) // the data folder's file
    }

    @Test
    fun aCancelledDownloadSavesNothing() {
        val dialog = show()
        dialog.requireView().findViewById<View>(R.id.b_documents_download_dialog_cancel)!!.performClick()
        // A condition that is never true just lets 200 ms pass, which gives a download that wasn't
        // stopped time to write the file.
        waitFor(200) { false }
        assertNull(dialog.savedFile)
        assertFalse(target.exists())
        assertFalse(dialog.isAdded)
    }
}
