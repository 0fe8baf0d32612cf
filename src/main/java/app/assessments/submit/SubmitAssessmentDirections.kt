package app.assessments.submit

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R

/** Opens an assessment to start or resume answering it (submitAssessmentFragment). */
data class SubmitAssessmentDirections(
    val assessmentId: String,
    val title: String
) : NavDirections {
    override val actionId: Int = R.id.submitAssessmentFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("assessmentId", assessmentId)
            putString("title", title)
        }
}
