/*
 * Models a submit-screen question as one of two data-class kinds that share id, type, title,
 * description, points and the required flag. A text question adds its answer text and maxLength,
 * and a choice question adds its list of choices. Because the class is sealed, a when over it can
 * cover both kinds without an else.
 */
package models

import app.assessment.model.QuestionType

/** A question as the submit screen shows and edits it, with the student's answer. */
sealed class AssessmentQuestion {
    abstract val id: String
    abstract val type: QuestionType
    abstract val title: String
    abstract val description: String
    abstract val points: String
    abstract val requiredAnswer: Boolean

    data class TextQuestion(
        override val id: String,
        override val type: QuestionType,
        override val title: String,
        override val description: String,
        override val points: String,
        override val requiredAnswer: Boolean,
        val answer: String,
        val maxLength: Long
    ) : AssessmentQuestion()

    /**
     * Each Choice carries its own isSelected flag, so the answer to this kind is read from the
     * choices themselves.
     */
    data class ChoiceQuestion(
        override val id: String,
        override val type: QuestionType,
        override val title: String,
        override val description: String,
        override val points: String,
        override val requiredAnswer: Boolean,
        val choices: List<Choice>
    ) : AssessmentQuestion()
}
