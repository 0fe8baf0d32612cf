package api

import dtos.FeedResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface UserRepository {
    /**
     * Posts of the shown section's live feed after [cursor] (from the start when null), of the filter [filterId] (all when null).
     */
    @GET("v2/s/[section_id]/live_feed.json")
    suspend fun fetchFeed(
        @Query("cursor") cursor: Long?,
        @Query("page_size") pageSize: Int,
        @Query("page_no") page: Int,
        @Query("filter_id") filterId: Long? = null
    ): Response<FeedResponse>
}
