/*
 * Graded question results for one assessment; the defaults give an empty result.
 */
package app.assessment.model

data class Results(
    val assessmentId: String = "",
    val questionResults: List<QuestionResult> = emptyList()
)
