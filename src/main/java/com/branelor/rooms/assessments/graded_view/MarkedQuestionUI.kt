package com.branelor.rooms.assessments.graded_view

import assessment.QuestionResultUi

/** A graded question as a row of the graded list. */
data class MarkedQuestionUI(
    val question: QuestionResultUi
)
