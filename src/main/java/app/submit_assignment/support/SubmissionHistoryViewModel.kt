/*
 * Holds the submission-history screen's state: the repository and mapper that the collector uses,
 * the submissionId read when collection starts, and submissionHistories, where the built rows are
 * posted.
 */
package app.submit_assignment.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import submitassignment.SubmitAssignmentSource
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmissionUI
import app.ui.BaseViewModel
import historyui.SubmissionHistoryItem

class SubmissionHistoryViewModel(
    val submitAssignmentRepository: SubmitAssignmentSource,
    val assignmentSubmissionMapper: AssignmentSubmissionMapper
): BaseViewModel() {

    init {
        // Built with all defaults and not kept
        MutableLiveData(AssignmentUI())
    }

    val submissionHistories = MediatorLiveData<List<SubmissionHistoryItem>>()

    val submission: LiveData<SubmissionUI> = MutableLiveData()

    /**
     * setSubmissionCoroutine reads this only once, when it starts, so changing it later doesn't
     * affect a collection already running.
     */
    var submissionId: String = ""

    val submissionIdSource = MutableLiveData<String>()

    val submissionIdLive: LiveData<String> = submissionIdSource
}
