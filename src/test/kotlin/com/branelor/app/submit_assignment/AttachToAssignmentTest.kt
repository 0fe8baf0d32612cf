/*
 * Shows AssignmentsScreen from a bare FragmentActivity and swaps in a view model factory whose
 * AttachmentsViewModel uploads through the test server's authorized Retrofit. Each test waits for
 * the screen to resume before acting. Picked files and inserted links come back through the
 * onAttachmentSelected and onLinkAdded callbacks into the files and links lists, which the tests
 * poll. The link dialog is opened by clicking the screen's second button and found in the child
 * fragment manager by its class-name tag.
 */
package com.branelor.app.submit_assignment

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.attachments.mapper.AttachmentMapper
import attachments.AssignmentsScreen
import attachments.AttachmentRepository
import attachments.AttachmentsViewModel
import attachments.InsertLinkDialog
import attachments.Link
import attachments.UploadApi
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.cleelumwa.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The attachments sheet of an assignment: a picked file uploaded into the "assignments" folder, a
 * link through the insert-link dialog (only a web link can be inserted), and no more than ten links.
 */
@RunWith(RobolectricTestRunner::class)
class AttachToAssignmentTest {
    private val env = AssignmentTestServer()
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setTheme(R.style.AppTheme) }
    private val files = mutableListOf<Attachment>()
    private val links = mutableListOf<Link>()

    @After
    fun tearDown() = env.shutdown()

    private fun open(existingLinks: List<Link> = emptyList()): AssignmentsScreen {
        // The screen starts with no files, the given links and the folder name assignments, which
        // the upload must carry to the server.
        val screen = AssignmentsScreen.show(activity.supportFragmentManager, arrayListOf(), ArrayList(existingLinks), "assignments",
            onAttachmentSelected = { files.add(it) }, onLinkAdded = { links.add(it) })
        // The factory is set right after show() returns; the test depends on this happening before
        // the screen looks up its view model.
        screen.viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = AttachmentsViewModel(
                AttachmentRepository(env.retrofit.create(UploadApi::class.java)), AttachmentMapper()) as T
        }
        env.waitFor { screen.isResumed }
        return screen
    }

    private fun linkDialog(screen: AssignmentsScreen): InsertLinkDialog {
        screen.binding.secondButton.performClick()
        // The dialog is added as a child fragment, so it is found in the screen's
        // childFragmentManager, and the test waits for it to resume.
        env.waitFor { screen.childFragmentManager.findFragmentByTag(InsertLinkDialog::class.java.name)?.isResumed == true }
        return screen.childFragmentManager.findFragmentByTag(InsertLinkDialog::class.java.name) as InsertLinkDialog
    }

    @Test
    fun aPickedFileIsUploadedIntoTheAssignmentsFolder() {
        val screen = open()
        val file = File.createTempFile("lab-notes", ".pdf").apply { writeText("notes") }
        // The upload result comes back through onAttachmentSelected, so the test polls the files
        // list.
        screen.upload(Uri.fromFile(file))
        env.waitFor { files.isNotEmpty() }
        assertEquals(file.name, files.single().fileName)
        // The uploaded attachment's id is the key of the server's uploads record, and that
        // record's folder must match the one given to show().
        assertEquals("assignments", env.server.data.find("uploads", files.single().id)!!.get("folder").asString)
        assertEquals(activity.getString(R.string.attachment_upload_success), screen.binding.messageText.text.toString())
    }

    @Test
    fun onlyAWebLinkCanBeInserted() {
        val screen = open()
        val dialog = linkDialog(screen)
        dialog.binding.insertLinkInputField.setText("not a link")
        assertFalse(dialog.binding.insertLinkInsertButton.isEnabled)
        // After typing, only the disabled button has been checked; setError(true) then shows the
        // text the field uses for a bad link.
        dialog.binding.insertLinkInputField.setError(true)
        assertEquals(activity.getString(R.string.link_error), dialog.binding.insertLinkInputField.error.toString())

        dialog.binding.insertLinkInputField.setText("https://example.org/cell-notes")
        assertTrue(dialog.binding.insertLinkInsertButton.isEnabled)
        // A valid web link both clears the error and enables the button.
        assertEquals(null, dialog.binding.insertLinkInputField.error)
        dialog.binding.insertLinkInsertButton.performClick()
        env.waitFor { links.isNotEmpty() }
        assertEquals(listOf(Link("https://example.org/cell-notes")), links)
    }

    @Test
    fun noMoreThanTenLinks() {
        // Nine links leave room for one more, so the button is still enabled.
        val screen = open((1..9).map { Link("https://example.org/$it") })
        assertTrue(screen.binding.secondButton.isEnabled)
        val dialog = linkDialog(screen)
        dialog.binding.insertLinkInputField.setText("https://example.org/10")
        dialog.binding.insertLinkInsertButton.performClick()
        // The tenth link reaches the limit: the button is disabled and the limit message shows,
        // while the sheet stays visible.
        env.waitFor { !screen.binding.secondButton.isEnabled }
        assertEquals(10, screen.viewModel.links.value!!.size)
        assertEquals(activity.getString(R.string.attachments_limit_reached), screen.binding.messageText.text.toString())
        assertEquals(View.VISIBLE, screen.binding.root.visibility)
    }
}
