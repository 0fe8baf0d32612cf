/*
 * Builds SubmissionHistoryViewModel on the test server's submission repository, sets the
 * submission id and runs the load coroutine. It then polls until the history LiveData holds the
 * mapped rows. The two rows are checked as turn-in then review, covering the user name, the
 * formatted timestamp, action, content, attachments and feedback.
 */
package com.branelor.app.submit_assignment

import app.submit_assignment.support.AssignmentSubmissionMapper
import app.submit_assignment.support.SubmissionHistoryViewModel
import app.submit_assignment.support.setSubmissionCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A submission's history from GET v1/submissions/{id}/history, as the history screen's rows. */
@RunWith(RobolectricTestRunner::class)
class SubmissionHistoryTest {
    private val env = AssignmentTestServer()

    @After
    fun tearDown() = env.shutdown()

    @Test
    fun eachTurnInAndReviewWithWhoWhenAndWhat() {
        val viewModel = SubmissionHistoryViewModel(env.submissions, AssignmentSubmissionMapper())
        // An observer keeps the LiveData active, so its value is kept and can be read.
        viewModel.submissionHistories.observeForever { }
        // Must be set before setSubmissionCoroutine, which loads the history for this id.
        viewModel.submissionId = "sub-1"
        runBlocking { viewModel.setSubmissionCoroutine() }
        env.waitFor { viewModel.submissionHistories.value != null }

        val (turnIn, review) = viewModel.submissionHistories.value!!
        assertEquals("Sam Rivera" to "Sep 15, 2026 at 6:20 PM", turnIn.userName to turnIn.timestamp)
        assertEquals("submitted" to "My labelled diagram.", turnIn.submissionAssignment.assignment.action to turnIn.submissionAssignment.assignment.content)
        assertEquals(listOf("cell.jpg"), turnIn.submissionAssignment.assignment.attachments.map { it.fileName })
        assertEquals("Jordan Okafor" to "Label the ribosomes too.", review.userName to review.submissionAssignment.assignment.feedback)
    }
}
