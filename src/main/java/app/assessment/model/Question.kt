/*
 * One assessment question; position and points are strings, and its choices are listed inline.
 */
package app.assessment.model

data class Question(
    val id: String,
    val type: QuestionType,
    val title: String,
    val description: String,
    val position: String,
    val points: String,
    val requiredAnswer: Boolean,
    val choices: List<QuestionChoice>
)
