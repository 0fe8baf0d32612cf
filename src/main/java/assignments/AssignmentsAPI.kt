package assignments

import app.stream.dto.StreamResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The current class's classwork, a page at a time after a continuation token: [type] 1 the
 * assignments, 2 the assessments. The pages have the stream's shape.
 */
interface AssignmentsAPI {
    /**
     * An HTTP error comes back as an unsuccessful Response. page_size sets how many items one page
     * holds.
     */
    @GET("v1/classes/[class_id]/classwork")
    suspend fun fetchClasswork(
        @Query("type") type: Int,
        @Query("page_token") pageToken: String,
        @Query("page_size") pageSize: Int
    ): Response<StreamResponse>
}
