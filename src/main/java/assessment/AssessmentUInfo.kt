/*
 * Carries an assessment's title, score, maximum score and question count as text.
 */
package assessment

data class AssessmentUInfo(
    val title: String,
    val points: String,
    val maxPoints: String,
    val questionCount: String
)
