package app.assessments.results

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R

/** From a classwork row to the graded assessment: its score out of the maximum and its question count. */
open class AssessmentResultsDirections(
    val assessmentId: String,
    val title: String,
    val score: String,
    val maxScore: String,
    val questionCount: String
) : NavDirections {
    override val actionId: Int = R.id.action_global_gradedAssessmentFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("assessmentId", assessmentId)
            putString("title", title)
            putString("score", score)
            putString("maxScore", maxScore)
            putString("questionCount", questionCount)
        }

    /**
     * Equal when the two bundles print the same, so a subclass instance with the same five
     * arguments is equal too. hashCode uses only assessmentId, which equal arguments always share.
     */
    override fun equals(other: Any?) = other is AssessmentResultsDirections && other.arguments.toString() == arguments.toString()
    override fun hashCode() = assessmentId.hashCode()
}

/** From a stream row to the graded assessment. */
class AssessmentResultDestination(assessmentId: String, title: String, score: String, maxScore: String, questionCount: String) :
    AssessmentResultsDirections(assessmentId, title, score, maxScore, questionCount)
