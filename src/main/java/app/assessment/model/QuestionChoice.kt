/*
 * A selectable answer, tied to its question by id and marked if correct.
 */
package app.assessment.model

data class QuestionChoice(
    val id: String,
    val title: String,
    val questionId: String,
    val isCorrectAnswer: Boolean,
)
