/*
 * One chosen choice, sent by its id when a question is submitted.
 */
package app.assessment.model

data class SubmitAnswer(
    val choiceId: String
)
