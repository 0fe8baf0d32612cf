/*
 * Stored answer to one question: text or choice ids, plus points and feedback.
 */
package app.assessment.model

data class SubmissionAnswer(
    val id: String,
    val questionId: String,
    val answerText: String,
    val choiceIds: List<String>,
    val pointsGiven: String,
    val feedback: String
)
