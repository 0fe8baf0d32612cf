/*
 * Drives AssessmentViewModel against a local SchoolServer through a real Retrofit client and
 * checks what the view model exposes. The server, the sign-in token and the view model are built
 * as fields, so JUnit makes a fresh set for each test, and tearDown shuts that test's server down.
 */
package app.assessments

import assessment.AssessmentApi
import assessment.AssessmentMapper
import assessment.AssessmentRepository
import assessment.QuestionResultUi
import com.branelor.cleelumwa.signInToken
import com.branelor.cleelumwa.waitFor
import graded.AssessmentViewModel
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import results.QuestionResultType
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/** A graded assessment's results from the stand-in server; one not graded yet leaves the screen with the server's message. */
@RunWith(RobolectricTestRunner::class)
class GradedAssessmentTest {
    private val server = SchoolServer().start()
    private val token = signInToken(server, "sam.rivera@example.org", "Tulip-Field-9")
    /**
     * Every request gets the token signed in above as a bearer Authorization header.
     */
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

    @Test
    fun eachQuestionWithTheAnswerGivenPointsAndFeedback() {
        viewModel.loadAssessment("asm-2")
        // Loading runs asynchronously, so the test waits until questions arrive before reading
        // them.
        waitFor { viewModel.stateLive.value!!.questions.isNotEmpty() }
        // Destructuring takes the first two questions in server order: the choice question, then
        // the text question.
        val (choice, text) = viewModel.stateLive.value!!.questions
        choice as QuestionResultUi.ChoiceQuestionResultUI
        assertEquals(listOf("Objective"), choice.selectedChoices.map { it.title })
        assertEquals(listOf("Eyepiece"), choice.correctChoices.map { it.title })
        assertEquals(QuestionResultType.INCORRECT, choice.resultType)
        text as QuestionResultUi.TextQuestionResultUI
        assertEquals("So the parts show up.", text.answerText)
        // Pairs let one assertion check two values: 2 of 3 points, which is a partial result.
        assertEquals(2 to 3, text.pointsGiven to text.maxPoints)
        assertEquals(QuestionResultType.PARTIALLY_CORRECT, text.resultType)
        assertEquals("Say which parts." to "Jordan Okafor", text.feedback to text.reviewer.name)
    }

    @Test
    fun anAssessmentNotGradedYetShowsWhyAndGoesBack() {
        val messages = mutableListOf<String>()
        // observeForever needs no lifecycle owner, and getContentIfNotHandled adds each message
        // event only once.
        viewModel.messageLive.observeForever { it.getContentIfNotHandled()?.let(messages::add) }
        viewModel.loadAssessment("asm-1")
        // The test waits for backEvent before checking the messages, so the message sent along
        // with it has been collected.
        waitFor { viewModel.backEvent.value != null }
        assertEquals(listOf("The assessment is not graded yet."), messages)
    }
}
