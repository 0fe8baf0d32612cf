package graded

import assessment.QuestionResultUi

/** The graded questions shown, in order. */
data class GradedState(
    val questions: List<QuestionResultUi> = emptyList()
)
