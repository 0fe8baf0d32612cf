/*
 * Answer payload for one question; text and choices default to empty.
 */
package app.assessment.model

data class SubmitQuestion(
    val questionId: String,
    val type: QuestionType,
    val answerText: String = "",
    val choices: List<SubmitAnswer> = emptyList()
)
