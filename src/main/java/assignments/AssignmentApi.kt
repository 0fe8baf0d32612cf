package assignments

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** One assignment with the signed-in student's submission. */
interface AssignmentApi {
    /**
     * An HTTP error comes back as an unsuccessful Response without a body, not as an exception.
     */
    @GET("v1/assignments/{assignment_id}")
    suspend fun getAssignment(@Path("assignment_id") assignmentId: String): Response<Assignment>
}
