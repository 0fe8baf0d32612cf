package formsdomain

/** One choice of a form question as the server gives it: its id, the label shown and the value sent. */
data class ElementChoice(
    val id: Long = 0,
    val label: String = "",
    val value: String = ""
)
