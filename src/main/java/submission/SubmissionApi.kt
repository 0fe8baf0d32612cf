/*
 * Declares Retrofit endpoints for reading a submission's history and updating its content. Both
 * are suspend functions that return Response, so callers read the HTTP status from the result.
 */
package submission

import app.messagethread.dto.SubmissionHistoriesDTO
import app.messagethread.dto.UpdateSubmissionContentDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface SubmissionApi {
    @GET("v1/submissions/{submission_id}/history")
    suspend fun getSubmissionHistory(@Path("submission_id") submissionId: String): Response<SubmissionHistoriesDTO>

    /**
     * The configured converter serializes contentDTO as the request body, and the reply body is
     * left untyped.
     */
    @PATCH("v1/submissions/{submission_id}/content")
    suspend fun submitContent(
        @Path("submission_id") submissionId: String,
        @Body contentDTO: UpdateSubmissionContentDTO
    ): Response<Any>
}
