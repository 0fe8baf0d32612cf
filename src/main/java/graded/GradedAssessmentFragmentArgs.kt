/*
 * Graded assessment arguments stored as Bundle strings under their own property names. toBundle
 * writes all six, and fromBundle demands the first five while letting the due date fall back to an
 * empty string.
 */
package graded

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the graded assessment destination; the due date may be left out. */
data class GradedAssessmentFragmentArgs(
    val assessmentId: String,
    val title: String,
    val score: String,
    val maxScore: String,
    val questionCount: String,
    val dueDate: String = ""
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("assessmentId", assessmentId)
        result.putString("title", title)
        result.putString("score", score)
        result.putString("maxScore", maxScore)
        result.putString("questionCount", questionCount)
        result.putString("dueDate", dueDate)
        return result
    }

    companion object {
        /**
         * Throws IllegalArgumentException when the key is absent and again when it is present but
         * holds null, so a required argument never comes back null.
         */
        private fun required(bundle: Bundle, name: String): String {
            if (!bundle.containsKey(name)) {
                throw IllegalArgumentException("Required argument \"$name\" is missing and does not have an android:defaultValue")
            }
            return bundle.getString(name)
                ?: throw IllegalArgumentException("Argument \"$name\" is marked as non-null but was passed a null value.")
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): GradedAssessmentFragmentArgs {
            bundle.classLoader = GradedAssessmentFragmentArgs::class.java.classLoader
            // The due date is read without checks: a missing key and a null value both give an
            // empty string.
            return GradedAssessmentFragmentArgs(
                required(bundle, "assessmentId"),
                required(bundle, "title"),
                required(bundle, "score"),
                required(bundle, "maxScore"),
                required(bundle, "questionCount"),
                bundle.getString("dueDate") ?: ""
            )
        }
    }
}
