package assessment

/** The header of a graded assessment, from the navigation arguments. */
data class AssessmentUi(
    val title: String,
    val dueDate: String,
    val score: String,
    val maxScore: String
)
