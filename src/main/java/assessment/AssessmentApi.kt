/*
 * Retrofit declarations of the assessment endpoints. Each suspend call puts the assessment id into
 * the {assessment_id} path segment and returns the raw Response, so status codes and error bodies
 * reach AssessmentRepository unchanged for it to convert.
 */
package assessment

import assessment.dto.QuestionListDTO
import assessment.dto.ResultsDTO
import assessment.dto.SubmissionResponseDTO
import assessment.dto.SubmitAnswersDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AssessmentApi {

    /**
     * The assessment's questions in the server's order; AssessmentMapper sorts them by position
     * afterwards.
     */
    @GET("v1/assessments/{assessment_id}/questions")
    suspend fun getQuestions(@Path("assessment_id") assessmentId: String): Response<QuestionListDTO>

    /** The student's submission of the assessment with the answers saved so far. */
    @GET("v1/assessments/{assessment_id}/submission")
    suspend fun getSubmission(@Path("assessment_id") assessmentId: String): Response<SubmissionResponseDTO>

    /** Saves the answers; turnInAnswers turns the submission in. */
    @POST("v1/assessments/{assessment_id}/answers")
    suspend fun submitAnswers(
        @Path("assessment_id") assessmentId: String,
        @Body answers: SubmitAnswersDTO
    ): Response<SubmissionResponseDTO>

    /**
     * Per-question grading: the answers given, points, feedback and the reviewer.
     */
    @GET("v1/assessments/{assessment_id}/results")
    suspend fun getResults(@Path("assessment_id") assessmentId: String): Response<ResultsDTO>
}
