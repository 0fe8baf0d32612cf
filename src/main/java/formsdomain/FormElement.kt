package formsdomain

/**
 * One question of a school form: its label, its kind ("text", "options" for one choice,
 * "multi_select" for several), whether it must be answered, and its choices.
 */
data class FormElement(
    val id: Long = 0,
    val label: String = "",
    val type: String = "text",
    val required: Boolean = false,
    val choices: List<ElementChoice> = emptyList()
)
