/*
 * Describes the navigation action to the submission-history screen. It packs the submission and
 * the due date into a Bundle under the keys that SubmissionHistoryFragmentArgs.fromBundle reads.
 */
package app.submit_assignment.support

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.cleelumwa.R
import java.io.Serializable

data class ViewSubmissionHistory(
    val submission: SubmissionUI,
    val assignmentDueDate: String
) : NavDirections {
    override val actionId: Int = R.id.viewSubmissionHistory
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            // A new Bundle is built on every access to arguments.
            val result = Bundle()
            // Parcelable is checked before Serializable, so a type that implements both is stored
            // as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(SubmissionUI::class.java)) {
                result.putParcelable("submission", this.submission as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SubmissionUI::class.java)) {
                result.putSerializable("submission", this.submission as Serializable)
            } else {
                throw UnsupportedOperationException(SubmissionUI::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("assignmentDueDate", this.assignmentDueDate)
            return result
        }
}
