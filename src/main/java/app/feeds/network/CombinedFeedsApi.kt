/*
 * Retrofit endpoint that fetches one page of a section's combined feeds; the section id fills the
 * path.
 */
package app.feeds.network

import app.feeds.model.CombinedFeedsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CombinedFeedsApi {
    @GET("v2/s/{section_id}/combined_feeds.json")
    suspend fun fetchCombinedFeeds(
        @Path("section_id") sectionId: Long,
        @Query("filter_id") filter_id: Long?,
        @Query("page_no") page: Int?,
        @Query("page_size") page_size: Int?,
    ): Response<CombinedFeedsResponse>
}
