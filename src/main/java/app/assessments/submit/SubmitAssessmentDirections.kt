package app.assessments.submit

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R

/** From a classwork row to taking (or resuming) the assessment. */
open class SubmitAssessmentDirections(val assessmentId: String, val title: String) : NavDirections {
    override val actionId: Int = R.id.action_global_submitAssessmentFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("assessmentId", assessmentId)
            putString("title", title)
        }

    /**
     * Equal when id and title match, so a StartAssessmentDestination equals a
     * SubmitAssessmentDirections with the same pair. hashCode mixes the same two fields.
     */
    override fun equals(other: Any?) = other is SubmitAssessmentDirections && other.assessmentId == assessmentId && other.title == title
    override fun hashCode() = assessmentId.hashCode() * 31 + title.hashCode()
}

/** From a stream row to taking (or resuming) the assessment. */
class StartAssessmentDestination(assessmentId: String, title: String) : SubmitAssessmentDirections(assessmentId, title)
