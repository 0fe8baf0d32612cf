package formsui

/**
 * One question of the form being filled: its position ([id]), the server's element id, the title,
 * the kind of row ([TYPE_OPTIONS], [TYPE_TEXT] or [TYPE_MULTI_SELECT]), whether it is required,
 * its choices and the answer given so far.
 */
data class QuestionUi(
    val id: Int,
    val elementId: Long,
    val title: String,
    val type: Int,
    val required: Boolean,
    val options: List<OptionUi> = emptyList(),
    val answer: String = ""
) {
    companion object {
        const val TYPE_OPTIONS = 1
        const val TYPE_TEXT = 2
        const val TYPE_MULTI_SELECT = 3

        /**
         * Unknown kinds fall back to text: "dropdown" gives 1, "checkboxes" gives 3, and any other
         * string such as "date" gives 2.
         */
        fun typeOf(type: String): Int = when (type) {
            "options", "radio", "dropdown" -> TYPE_OPTIONS
            "multi_select", "checkboxes" -> TYPE_MULTI_SELECT
            else -> TYPE_TEXT
        }
    }
}
