/*
 * Carries the assessment id and title between navigation destinations as a Bundle, in both
 * directions.
 */
package submit

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the submit assessment destination. */
data class SubmitAssessmentFragmentArgs(
    val assessmentId: String,
    val title: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // These keys must match the ones fromBundle reads.
        result.putString("assessmentId", assessmentId)
        result.putString("title", title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubmitAssessmentFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = SubmitAssessmentFragmentArgs::class.java.classLoader
            // A missing key and a key that holds null fail with different messages. Both arguments
            // are required and non-null, with no defaults.
            if (!bundle.containsKey("assessmentId")) {
                throw IllegalArgumentException("Required argument \"assessmentId\" is missing and does not have an android:defaultValue")
            }
            val assessmentId = bundle.getString("assessmentId")
                ?: throw IllegalArgumentException("Argument \"assessmentId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            return SubmitAssessmentFragmentArgs(assessmentId, title)
        }
    }
}
