package app.assessments

import android.os.Looper
import assessment.AssessmentApi
import assessment.AssessmentMapper
import assessment.AssessmentRepository
import assessment.QuestionResultUi
import graded.AssessmentViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import results.QuestionResultType
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/** A graded assessment's results from the stand-in server; one not graded yet leaves the screen with the server's message. */
@RunWith(RobolectricTestRunner::class)
class GradedAssessmentTest {
    private val server = SchoolServer().start()
    private val token = OkHttpClient().newCall(
        Request.Builder().url(server.baseUrl + "v1/auth/sign_in")
            .post("""{"email":"sam.rivera@example.org","password":"Tulip-Field-9"}""".toRequestBody("application/json".toMediaType()))
            .build()
    ).execute().use { JSONObject(it.body!!.string()).getString("access_token") }
    private val viewModel = AssessmentViewModel(
        RuntimeEnvironment.getApplication(),
        AssessmentRepository(
            Retrofit.Builder().baseUrl(server.baseUrl)
                .client(OkHttpClient.Builder().addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
                }.build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(AssessmentApi::class.java),
            AssessmentMapper()
        )
    )

    @After
    fun tearDown() = server.shutdown()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun eachQuestionWithTheAnswerGivenPointsAndFeedback() {
        viewModel.loadAssessment("asm-2")
        waitFor { viewModel.stateLive.value!!.questions.isNotEmpty() }
        val (choice, text) = viewModel.stateLive.value!!.questions
        choice as QuestionResultUi.ChoiceQuestionResultUI
        assertEquals(listOf("Objective"), choice.selectedChoices.map { it.title })
        assertEquals(listOf("Eyepiece"), choice.correctChoices.map { it.title })
        assertEquals(QuestionResultType.INCORRECT, choice.resultType)
        text as QuestionResultUi.TextQuestionResultUI
        assertEquals("So the parts show up.", text.answerText)
        assertEquals(2 to 3, text.pointsGiven to text.maxPoints)
        assertEquals(QuestionResultType.PARTIALLY_CORRECT, text.resultType)
        assertEquals("Say which parts." to "Jordan Okafor", text.feedback to text.reviewer.name)
    }

    @Test
    fun anAssessmentNotGradedYetShowsWhyAndGoesBack() {
        val messages = mutableListOf<String>()
        viewModel.messageLive.observeForever { it.getContentIfNotHandled()?.let(messages::add) }
        viewModel.loadAssessment("asm-1")
        waitFor { viewModel.backEvent.value != null }
        assertEquals(listOf("The assessment is not graded yet."), messages)
    }
}
