package submitassignment

import common.Resource
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer
import submission.SubmissionApi
import ye.SubmissionHistoryType
import ye.SubmissionMapper
import ye.SubmissionStatus
import ye.SubmissionVisibility
import ye.SubmitAssignmentParams

/** Turning in an assignment's content and reading the submission's history from the stand-in server. */
class SubmissionHistoryTest {
    private val server = SchoolServer().start()
    private val token = OkHttpClient().newCall(
        Request.Builder().url(server.baseUrl + "v1/auth/sign_in")
            .post("""{"email":"sam.rivera@example.org","password":"Tulip-Field-9"}""".toRequestBody("application/json".toMediaType()))
            .build()
    ).execute().use { JSONObject(it.body!!.string()).getString("access_token") }
    private val repository = SubmitAssignmentRepository(
        Retrofit.Builder().baseUrl(server.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(SubmissionApi::class.java),
        SubmissionMapper()
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aResubmissionIsTheLastEntryOfTheHistory() = runBlocking {
        val sent = repository.submitAssignment(SubmitAssignmentParams("sub-1", "Now with ribosomes.", listOf("up-1"))).last()
        assertEquals(true, sent is Resource.Success)

        val history = (SubmitAssignmentMapper(repository, "sub-1").flow.last() as Resource.Success).data.submissionHistory
        assertEquals(listOf(SubmissionHistoryType.HISTORY_TYPE_SUBMISSION, SubmissionHistoryType.HISTORY_TYPE_FEEDBACK,
            SubmissionHistoryType.HISTORY_TYPE_SUBMISSION), history.map { it.type })
        assertEquals("Label the ribosomes too.", history[1].message.feedback)
        val last = history.last().message
        assertEquals(SubmissionVisibility.resubmitted to SubmissionStatus.ASSIGNMENT_SUBMISSION_STATUS_RESUBMITTED, last.action to last.status)
        assertEquals("Now with ribosomes." to listOf("cell.jpg"), last.content to last.attachments.map { it.fileName })
    }

    @Test
    fun anUnknownSubmissionGivesTheServersError() = runBlocking {
        val sent = repository.submitAssignment(SubmitAssignmentParams("sub-404", "", emptyList())).last()
        assertEquals(404, (sent as Resource.Error).code)
        val history = SubmitAssignmentMapper(repository, "sub-404").flow.last()
        assertEquals(404 to "No such submission.", (history as Resource.Error).code to history.message)
    }
}
