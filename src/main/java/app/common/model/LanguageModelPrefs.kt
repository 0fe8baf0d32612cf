/*
 * Holds an id, a name and a code, defaulting to -1 and empty strings.
 */
package app.common.model

data class LanguageModelPrefs(
    val id: Long = -1,
    val name: String = "",
    val code: String = ""
)
