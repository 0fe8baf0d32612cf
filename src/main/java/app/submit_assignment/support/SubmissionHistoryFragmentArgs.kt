/*
 * Rebuilds the submission-history screen's two navigation arguments from a Bundle, reversing
 * ViewSubmissionHistory.arguments and using the same keys. Both arguments are required and
 * non-null: a missing key or a null value throws IllegalArgumentException instead of falling back
 * to a default.
 */
package app.submit_assignment.support

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.app.submit_assignment.SubmissionUI
import java.io.Serializable

data class SubmissionHistoryFragmentArgs(
    val submission: SubmissionUI,
    val assignmentDueDate: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubmissionHistoryFragmentArgs {
            // The class loader is set first so that a Parcelable or Serializable submission can be
            // unpacked into the app's own classes.
            bundle.setClassLoader(SubmissionHistoryFragmentArgs::class.java.classLoader)
            val __submission : SubmissionUI?
            if (bundle.containsKey("submission")) {
                // The check is made on the SubmissionUI class rather than on the stored value, so
                // it gives the same answer on every call.
                if (Parcelable::class.java.isAssignableFrom(SubmissionUI::class.java) ||
                        Serializable::class.java.isAssignableFrom(SubmissionUI::class.java)) {
                    // The untyped get reads the value whether it was stored as Parcelable or
                    // Serializable; a value of any other type fails the cast.
                    __submission = bundle.get("submission") as SubmissionUI?
                } else {
                    throw UnsupportedOperationException(SubmissionUI::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__submission == null) {
                    throw IllegalArgumentException("Argument \"submission\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"submission\" is missing and does not have an android:defaultValue")
            }
            val __assignmentDueDate : String?
            if (bundle.containsKey("assignmentDueDate")) {
                __assignmentDueDate = bundle.getString("assignmentDueDate")
                // A key that is present but holds null is rejected just like a missing key; only
                // the message differs.
                if (__assignmentDueDate == null) {
                    throw IllegalArgumentException("Argument \"assignmentDueDate\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"assignmentDueDate\" is missing and does not have an android:defaultValue")
            }
            return SubmissionHistoryFragmentArgs(__submission, __assignmentDueDate)
        }
    }
}
