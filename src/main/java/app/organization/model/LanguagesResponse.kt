/*
 * Server reply of languages; every field is null when absent.
 */
package app.organization.model

data class LanguagesResponse(val items: List<LanguageDTO>? = null)

data class LanguageDTO(val name: String? = null, val code: String? = null)
