package forms

/**
 * The form a FORMS section's url gives: its fields in order. A field with options is answered by
 * choosing one of them; any other is answered with text.
 */
data class FormPage(val title: String = "", val fields: List<Field> = emptyList()) {
    data class Field(
        val name: String = "",
        val label: String = "",
        val required: Boolean = false,
        val options: List<String> = emptyList()
    )
}
