package organization

import app.organization.model.LanguagesResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The district (parent organization): its languages and its schools with their sections.
 */
interface OrganizationApi {
    /**
     * Languages are keyed by any organization's id; schools below by the parent organization's id.
     */
    @GET("v1/organizations/{organization_id}/languages.json")
    suspend fun fetchLanguages(@Path("organization_id") organizationId: Long): LanguagesResponse

    /**
     * Schools as plain JSON objects; OrganizationMapper.toSchoolInfos reads them.
     */
    @GET("v1/p/{parent_organization_id}/schools.json")
    suspend fun fetchSchools(@Path("parent_organization_id") organizationId: Long): List<Map<String, Any>>
}
