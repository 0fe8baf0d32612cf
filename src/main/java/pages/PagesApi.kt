package pages

import retrofit2.http.GET

/**
 * No parameters: the section is fixed by the path.
 */
interface PagesApi {
    /** The pages of the current pages section, in their order. */
    @GET("v2/s/[section_id]/pages.json")
    suspend fun getPages(): PagesResponse
}
