package app.submit_assignment.support

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R

/** Opens an assignment to submit or resubmit it (submitAssignmentFragment). */
data class SubmitAssignmentDirections(val assignmentId: String) : NavDirections {
    override val actionId: Int = R.id.submitAssignmentFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("assignmentId", assignmentId) }
}
