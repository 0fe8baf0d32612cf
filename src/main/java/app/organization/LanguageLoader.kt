/*
 * Loads the organization's languages from the API and maps them to LanguageItem values. An empty
 * response gives an empty list, and results are never cached.
 */
package app.organization

import app.network.ResponseConverter
import app.organization.model.LanguageItem
import app.organization.model.LanguagesResponse

class LanguageLoader(
    private val repo: OrganizationRepository
) : ResponseConverter<LanguagesResponse, List<LanguageItem>>() {
    override suspend fun fetch(): LanguagesResponse = repo.api.fetchLanguages(repo.organizationId)

    override fun emptyResponse(data: LanguagesResponse?): List<LanguageItem> = emptyList()

    override fun mapResponse(body: LanguagesResponse?): List<LanguageItem> {
        // Ids are list positions counted from 1, so the third entry gets id 3. A missing name or
        // code becomes an empty string.
        return body?.items?.mapIndexed { i, dto ->
            LanguageItem(i + 1L, dto.name ?: "", dto.code ?: "")
        } ?: emptyList()
    }

    override fun shouldCache(): Boolean = false
}
