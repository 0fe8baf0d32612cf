/*
 * Renders an assignment row's action button for a given user and submission status and returns its
 * text. Each call builds a fresh activity and inflates the row binding with AppTheme. The tests
 * compare the label against each role and status pair.
 */
package rooms

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.auth.model.AuthServiceUser
import app.classwork.model.ClassworkItem
import app.stream.SubmissionStatus
import app.ui.bindings.AssignmentItemBindingBase
import com.branelor.cleelumwa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An assignment row's button: a guardian may only view; the student submits or resubmits. */
@RunWith(RobolectricTestRunner::class)
class AssignmentRowButtonTest {

    /**
     * The binding is inflated into a detached FrameLayout, so no view is added to the activity.
     */
    private fun buttonText(user: AuthServiceUser, status: SubmissionStatus): String {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, R.style.AppTheme)
        val binding = AssignmentItemBindingBase.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        // Only the submission status changes between calls; every other assignment field stays the
        // same.
        binding.setItem(
            ClassworkItem.Assignment(
                "asg-9", "Leaf rubbing", "", "10", "2026-10-01T16:00:00Z", emptyList(), false,
                ClassworkItem.Submission(status, "")
            )
        )
        // The user is applied after the item.
        binding.setSubmissionStatus(user)
        // Applies the pending binding updates now, so the button text is current when it is read.
        binding.executePendingBindings()
        return binding.actionButton.text.toString()
    }

    @Test
    fun aGuardianSeesViewWhateverTheStatus() {
        val guardian = AuthServiceUser(email = "pat.rivera@example.org", roomsRole = "guardian")
        assertEquals("View", buttonText(guardian, SubmissionStatus.SUBMISSION_STATUS_UNSPECIFIED))
        assertEquals("View", buttonText(guardian, SubmissionStatus.SUBMISSION_STATUS_SUBMITTED))
    }

    @Test
    fun aStudentSubmitsResubmitsThenViewsTheSubmission() {
        val student = AuthServiceUser(email = "sam.rivera@example.org", roomsRole = "student")
        // A created submission gives Submit, a submitted one Resubmit and a graded one View
        // submission.
        assertEquals("Submit", buttonText(student, SubmissionStatus.SUBMISSION_STATUS_CREATED))
        assertEquals("Resubmit", buttonText(student, SubmissionStatus.SUBMISSION_STATUS_SUBMITTED))
        assertEquals("View submission", buttonText(student, SubmissionStatus.SUBMISSION_STATUS_GRADED))
    }
}
