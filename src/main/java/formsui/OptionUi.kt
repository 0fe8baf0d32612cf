package formsui

/** One choice of a question as its row shows it, and whether it is chosen. */
data class OptionUi(
    val label: String,
    val id: Int,
    val value: String,
    val isSelected: Boolean = false
)
