/*
 * Turns each submission-history result from a flow into display rows. On success, each history
 * entry has its assignment attachments mapped, is wrapped with the submission's grading fields and
 * a formatted date-time stamp, and the full list is posted to the view model's
 * submissionHistories. Other results post nothing, so the last posted list stays on screen.
 */
package app.submit_assignment.support

import assignmentmodels.SubmitResult
import common.formatIsoMicrosTime12h
import common.formatMonthDayYear
import historyui.AssignmentSubmissionUI
import historyui.SubmissionHistoryItem
import kotlinx.coroutines.flow.FlowCollector
import common.Resource

class SubmissionHistoryCollector(
    val viewModel: SubmissionHistoryViewModel
): FlowCollector<Resource<SubmitResult>> {
    override suspend fun emit(value: Resource<SubmitResult>) {
        if (value !is Resource.Error && value !is Resource.Success) {
            val data = value.data
        }
        if (value is Resource.Success) {
            val submission = value.data
            // The list is built fresh on every success, so each emission replaces the shown rows
            // instead of adding to them.
            val submissionHistories = mutableListOf<SubmissionHistoryItem>()
            submission.histories.map { history ->
                val assignmentSubmission =
                    viewModel.assignmentSubmissionMapper.mapAttachments(history.submission.assignment)

                val assignmentSubmissionUI = AssignmentSubmissionUI(
                    id = history.submission.id,
                    assignment = assignmentSubmission,
                    createdAt = history.submission.createdAt,
                    gradingScale = history.submission.gradingScale,
                    score = history.submission.score,
                    grade = history.submission.grade
                )
                // The stamp is the formatted date, then " at ", then the 12-hour time.
                val timeStamp = "${history.date.formatMonthDayYear(true)} at ${history.date.formatIsoMicrosTime12h()}"
                val submissionHistory = SubmissionHistoryItem(
                    userName = history.userName,
                    userImage = history.userImage,
                    submissionAssignment = assignmentSubmissionUI,
                    timestamp = timeStamp
                )
                submissionHistories.add(submissionHistory)
            }
            // postValue works from any thread; if several values are posted before the main thread
            // runs, only the latest one is delivered.
            viewModel.submissionHistories.postValue(submissionHistories)
        }
        if (value is Resource.Error) {
            val submission = value.data
        }
    }
}
