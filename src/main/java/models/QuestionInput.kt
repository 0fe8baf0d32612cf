package models

/** How many of the questions were answered, for the turn-in confirmation. */
data class QuestionInput(
    val questionIndex: Int,
    val totalQuestions: Int
)
