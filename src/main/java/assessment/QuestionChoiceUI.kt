/*
 * Pairs a choice's id with the title shown for it.
 */
package assessment

data class QuestionChoiceUI(
    val id: String,
    val title: String
)
