/*
 * Drives SubmitAssignmentViewModel, built by AssignmentTestServer, against the local SchoolServer.
 * load() observes the view model's LiveData, loads one assignment and polls until both it and the
 * button action arrive. Each test then submits or edits drafts. Results are read from the view
 * model and, through history(), from the server's submission history, whose entry count and last
 * message show what was turned in.
 */
package com.branelor.app.submit_assignment

import android.net.Uri
import app.submit_assignment.support.SubmitAssignmentViewModel
import app.submit_assignment.support.SubmitType
import attachments.AttachmentItem
import com.branelor.cleelumwa.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Submitting an assignment against the stand-in server: the assignment with the student's
 * submission, turning in again with new text and a new file, a failed upload that turns nothing in,
 * and the unsaved-changes check.
 */
@RunWith(RobolectricTestRunner::class)
class SubmitAssignmentTest {
    private val env = AssignmentTestServer()
    private val viewModel: SubmitAssignmentViewModel = env.viewModel()

    @After
    fun tearDown() = env.shutdown()

    private fun load() {
        // Both LiveData are observed so they stay active and their values can be read.
        viewModel.assignment.observeForever { }
        viewModel.attachments.observeForever { }
        viewModel.loadAssignment("asg-1")
        // Tests read both the assignment and buttonAction, so both must be set before load()
        // returns.
        env.waitFor { viewModel.assignment.value?.id == "asg-1" && viewModel.buttonAction.value != null }
    }

    /**
     * Fetched fresh on each call, so it reflects any submission made since load().
     */
    private fun history() = env.get("v1/submissions/sub-1/history").getJSONArray("submissionHistories")

    @Test
    fun theAssignmentShowsWithTheStudentsSubmission() {
        load()
        val assignment = viewModel.assignment.value!!
        assertEquals("Cell diagram" to "Label the parts of an animal cell.", assignment.title to assignment.instructions)
        assertEquals("Due Sep 17, 2026 11:59 PM", assignment.dueDate)
        assertEquals("2", assignment.teacher.userId)
        assertEquals("My labelled diagram.", assignment.submission.content.content)
        assertEquals(listOf("cell.jpg"), viewModel.attachments.value!!.map { it.fileName })
        assertEquals(1, assignment.submissions.size)
        assertEquals(SubmitType.SUBMIT, viewModel.buttonAction.value)
        assertEquals("Submit assignment", viewModel.title.value)
    }

    @Test
    fun turningInAgainSavesTheTextAndTheUploadedFile() {
        load()
        val file = File.createTempFile("ribosomes", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        viewModel.messageDraft.value = "Now with ribosomes."
        // A new draft text and a new file attachment make the form differ from the saved
        // submission.
        viewModel.addAttachment(AttachmentItem(fileName = file.name, uri = Uri.fromFile(file)))
        assertTrue(viewModel.hasUnsavedChanges())

        viewModel.submit()
        env.waitFor { viewModel.submitResult.value != null }

        assertEquals(true, viewModel.submitResult.value)
        assertFalse(viewModel.hasUnsavedChanges())
        // The newest history entry is the last one; its attachments keep the earlier cell.jpg and
        // add the uploaded file after it.
        val last = history().getJSONObject(history().length() - 1).getJSONObject("message")
        assertEquals("resubmitted" to "Now with ribosomes.", last.getString("action") to last.getString("content"))
        val names = (0 until last.getJSONArray("attachments").length()).map { last.getJSONArray("attachments").getJSONObject(it).getString("fileName") }
        assertEquals(listOf("cell.jpg", file.name), names)
    }

    @Test
    fun aFailedUploadTurnsNothingIn() {
        load()
        viewModel.messageDraft.value = "With a file that can't go up."
        viewModel.addAttachment(AttachmentItem(uri = Uri.parse("file:///")))

        viewModel.submit()
        env.waitFor { viewModel.submitResult.value != null }

        assertEquals(false, viewModel.submitResult.value)
        assertEquals(R.string.attachment_upload_failure, viewModel.errorResId.value)
        // The history still has two entries; a turned-in submission would add one, as the resubmit
        // test shows.
        assertEquals(2, history().length())
        assertTrue(viewModel.hasUnsavedChanges())
    }

    @Test
    fun leavingWithUnsavedChangesIsNoticed() {
        load()
        // Text equal to the saved submission counts as no change.
        viewModel.messageDraft.value = "My labelled diagram."
        viewModel.updateHasChanges()
        env.waitFor { viewModel.hasChanges.value != null }
        assertEquals(false, viewModel.hasChanges.value)
        assertFalse(viewModel.hasUnsavedChanges())

        viewModel.messageDraft.value = "My labelled diagram, with the nucleus."
        // updateHasChanges recomputes hasChanges, which the test then polls after each edit.
        viewModel.updateHasChanges()
        env.waitFor { viewModel.hasChanges.value == true }
        assertTrue(viewModel.hasUnsavedChanges())
    }
}
