package app.submit_assignment.support

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R

/** Opens an assignment with its submissions (viewAssignmentFragment). */
data class ViewSubmissionDirections(val assignmentId: String) : NavDirections {
    override val actionId: Int = R.id.viewAssignmentFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("assignmentId", assignmentId) }
}
