package app.assessment.model

/**
 * A question with the result of the question grading for the submission
 *
 * @param question - the question corresponding to the result
 * @param answerText - the student text response if given
 * @param selectedChoices - the selected choices from this question
 * @param pointsGiven - points from question grading
 * @param feedback - feedback given by the teacher for the question
 * @param reviewer - the teacher who graded the question
 * @param autoGraded - whether the question was auto graded
 */
data class QuestionResult(
    val question: Question,
    val answerText: String,
    val selectedChoices: List<QuestionChoice>,
    val pointsGiven: String,
    val feedback: String,
    val reviewer: Teacher,
    val autoGraded: Boolean
)
