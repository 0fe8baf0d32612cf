package app.stream.dto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A class's stream, a page at a time after a continuation token, and the translation of a post.
 */
interface StreamApi {
    /** A page of the current class's stream after the token [resourceId]; [language] is the filter, FILTER_PUBLISHED keeps the published classwork. */
    @GET("v1/classes/[class_id]/stream")
    suspend fun fetchStreamPage(
        @Query("page_token") resourceId: String,
        @Query("page_size") page: Int,
        @Query("filter") language: String
    ): Response<StreamResponse>

    /** [language] is the category: STREAM_TYPE_ANNOUNCEMENT keeps announcements, STREAM_TYPE_UNSPECIFIED all posts. */
    @GET("v1/classes/[class_id]/stream")
    suspend fun refreshStreamPage(
        @Query("page_token") resourceId: String,
        @Query("page_size") page: Int,
        @Query("category") language: String
    ): Response<StreamResponse>

    /**
     * postId fills the path. The body carries the resource id and the target language.
     */
    @POST("v1/stream/{post_id}/translate")
    suspend fun translate(@Path("post_id") postId: String, @Body request: TranslateRequest): Response<TranslationDto>
}

/**
 * Sent as the JSON body of translate.
 */
data class TranslateRequest(val resourceId: String, val language: String)

/**
 * All nullable; a reply without title or content leaves them null.
 */
data class TranslationDto(val postId: String? = null, val title: String? = null, val content: String? = null)
