package formsdomain

/** A school form with its questions in order. */
data class FormV2Details(
    val id: Long = 0,
    val name: String = "",
    val description: String = "",
    val elements: List<FormElement> = emptyList()
)
