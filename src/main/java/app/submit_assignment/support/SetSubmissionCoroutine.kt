/*
 * Reads submissionId once, then suspends while collecting its histories into
 * SubmissionHistoryCollector.
 */
package app.submit_assignment.support

import assignmentdata.SubmissionHistoriesResource

suspend fun SubmissionHistoryViewModel.setSubmissionCoroutine() {
    val histories = SubmissionHistoriesResource(submitAssignmentRepository, submissionId)
    histories.flow.collect(SubmissionHistoryCollector(this))
}
