/*
 * Models one graded question for display as a sealed hierarchy: a text variant carries the written
 * answer, and a choice variant carries the correct and the selected choices. Both expose the id,
 * type and points members declared abstract here, so a caller can read scores without checking
 * which variant it holds.
 */
package assessment

import app.assessment.model.QuestionType
import results.QuestionResultType

sealed class QuestionResultUi {

    abstract val questionId: String
    abstract val type: QuestionType
    abstract val pointsGiven: Int
    abstract val maxPoints: Int


    /**
     * Apart from the answer part, both variants repeat the same title, description, reviewer,
     * feedback, autoGraded and resultType fields.
     */
    data class TextQuestionResultUI(
        override val questionId: String,
        override val type: QuestionType,
        override val pointsGiven: Int,
        override val maxPoints: Int,
        val title: String,
        val description: String,
        val reviewer: TeacherUI,
        val feedback: String,
        val autoGraded: Boolean,
        val resultType: QuestionResultType,
        val answerText: String
    ) : QuestionResultUi()

    data class ChoiceQuestionResultUI(
        override val questionId: String,
        override val type: QuestionType,
        override val pointsGiven: Int,
        override val maxPoints: Int,
        val title: String,
        val description: String,
        val reviewer: TeacherUI,
        val feedback: String,
        val autoGraded: Boolean,
        val resultType: QuestionResultType,
        val correctChoices: List<QuestionChoiceUI>,
        val selectedChoices: List<QuestionChoiceUI>
    ) : QuestionResultUi()
}
