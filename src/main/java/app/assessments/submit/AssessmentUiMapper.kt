/*
 * Pairs each question with its saved answer and builds what the submit screen edits, keeping the
 * questions' order. Text-type questions become TextQuestion with the answer text. All other
 * questions become ChoiceQuestion, where each choice is selected when its id is in the answer's
 * choiceIds. The mapper holds no state.
 */
package app.assessments.submit

import app.assessment.model.Question
import app.assessment.model.QuestionType
import app.assessment.model.SubmissionContainer
import models.AssessmentQuestion
import models.Choice

/** The questions with the answers saved so far, as the submit screen edits them. */
class AssessmentUiMapper {

    /**
     * Takes the first answer whose questionId matches. With none, the text is empty and no choice
     * is selected.
     */
    fun map(questions: List<Question>, submission: SubmissionContainer): List<AssessmentQuestion> =
        questions.map { question ->
            val answer = submission.answers.firstOrNull { it.questionId == question.id }
            if (question.type.isText) {
                AssessmentQuestion.TextQuestion(
                    id = question.id,
                    type = question.type,
                    title = question.title,
                    description = question.description,
                    points = question.points,
                    requiredAnswer = question.requiredAnswer,
                    answer = answer?.answerText.orEmpty(),
                    maxLength = if (question.type == QuestionType.QUESTION_TYPE_SHORT_ANSWER) SHORT_ANSWER_LENGTH else PARAGRAPH_LENGTH
                )
            } else {
                // Only checkbox questions allow several choices (multiple); every other non-text
                // type is single-choice.
                AssessmentQuestion.ChoiceQuestion(
                    id = question.id,
                    type = question.type,
                    title = question.title,
                    description = question.description,
                    points = question.points,
                    requiredAnswer = question.requiredAnswer,
                    choices = question.choices.map { choice ->
                        Choice(
                            id = choice.id,
                            questionId = question.id,
                            title = choice.title,
                            isSelected = answer?.choiceIds.orEmpty().contains(choice.id),
                            multiple = question.type == QuestionType.QUESTION_TYPE_CHECKBOXES
                        )
                    }
                )
            }
        }

    companion object {
        /**
         * Short-answer questions get 250 as maxLength, and every other text type gets 5000.
         */
        const val SHORT_ANSWER_LENGTH = 250L
        const val PARAGRAPH_LENGTH = 5000L
    }
}
