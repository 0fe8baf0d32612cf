/*
 * Default values (id -1, empty name and code) give the starting selection.
 */
package app.organization.model

data class LanguageItem(
    val id: Long = -1L,
    val name: String = "",
    val code: String = ""
)
