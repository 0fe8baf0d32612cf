package app.submit_assignment.support

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R

/** From a classwork row to the submit screen of the assignment. */
open class SubmitAssignmentDirections(val assignmentId: String) : NavDirections {
    /**
     * A global action, usable from any destination in the graph.
     */
    override val actionId: Int = R.id.action_global_submitAssignmentFragment
    /**
     * A new Bundle on every read. The key "assignmentId" must match the argument name the
     * destination reads.
     */
    override val arguments: Bundle
        get() = Bundle().apply { putString("assignmentId", assignmentId) }

    /**
     * Equality is by id only, and the subclass inherits it: a SubmitAssignmentDestination equals a
     * SubmitAssignmentDirections with the same id.
     */
    override fun equals(other: Any?) = other is SubmitAssignmentDirections && other.assignmentId == assignmentId
    override fun hashCode() = assignmentId.hashCode()
}

/** From a stream row to the submit screen of the assignment. */
class SubmitAssignmentDestination(assignmentId: String) : SubmitAssignmentDirections(assignmentId)

/** From a classwork row to the assignment with its submissions (after it was turned in). */
open class ViewSubmissionDirections(val assignmentId: String) : NavDirections {
    override val actionId: Int = R.id.action_global_viewAssignmentFragment
    override val arguments: Bundle
        get() = Bundle().apply { putString("assignmentId", assignmentId) }

    /**
     * Same rule as SubmitAssignmentDirections: id only, and the subclass counts as equal.
     */
    override fun equals(other: Any?) = other is ViewSubmissionDirections && other.assignmentId == assignmentId
    override fun hashCode() = assignmentId.hashCode()
}

/** From a stream row to the assignment with its submissions. */
class ViewSubmissionDestination(assignmentId: String) : ViewSubmissionDirections(assignmentId)
