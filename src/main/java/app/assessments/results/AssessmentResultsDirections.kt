package app.assessments.results

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R

/** Opens a graded assessment's results (gradedAssessmentFragment). */
data class AssessmentResultsDirections(
    val assessmentId: String,
    val title: String,
    val score: String,
    val maxScore: String,
    val questionCount: String
) : NavDirections {
    override val actionId: Int = R.id.gradedAssessmentFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("assessmentId", assessmentId)
            putString("title", title)
            putString("score", score)
            putString("maxScore", maxScore)
            putString("questionCount", questionCount)
        }
}
