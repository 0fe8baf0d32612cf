/*
 * Drives SubmitAssessmentViewModel against a SchoolServer through a Retrofit-backed
 * AssessmentRepository. Each test checks the result in two places: the view model's one-shot
 * LiveData events, and the submission read back from the server. Every test calls load() first so
 * the edited-questions list exists. It then works the view model through onChoiceClicked,
 * onAnswerChanged, onTurnInClicked or onSubmitClicked, and ends with submitAnswers, whose boolean
 * chooses between turning in and saving. The server, repository and view model are instance
 * fields, so JUnit builds a fresh set for each test method, and tearDown shuts that server down.
 */
package app.assessments

import android.os.Looper
import androidx.lifecycle.LiveData
import app.assessment.model.SubmissionStatus
import app.assessments.submit.AssessmentUiMapper
import app.assessments.submit.SubmitAssessmentViewModel
import assessment.AssessmentApi
import assessment.AssessmentMapper
import assessment.AssessmentRepository
import com.branelor.cleelumwa.signInToken
import com.branelor.cleelumwa.waitFor
import common.Event
import common.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import models.AssessmentQuestion
import models.QuestionInput
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * Taking an assessment against the stand-in server: the saved answers come back, turning in checks
 * required questions and text lengths first, saving keeps the submission open.
 */
@RunWith(RobolectricTestRunner::class)
class SubmitAssessmentTest {
    private val server = SchoolServer().start()
    /**
     * The token is fetched once, when the test instance is built. The interceptor below adds it as
     * a Bearer header to every request this repository's client makes.
     */
    private val token = signInToken(server, "sam.rivera@example.org", "Tulip-Field-9")
    /**
     * The same repository feeds the view model and is read directly by status(), so both see the
     * same account's submission on the server.
     */
    private val repository = AssessmentRepository(
        Retrofit.Builder().baseUrl(server.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(AssessmentApi::class.java),
        AssessmentMapper()
    )
    private val viewModel = SubmitAssessmentViewModel(RuntimeEnvironment.getApplication(), repository, AssessmentUiMapper())

    @After
    fun tearDown() = server.shutdown()

    /**
     * Records each event's content at most once: getContentIfNotHandled yields null for an event
     * already handled, so a re-delivered value is not added again. observeForever keeps the
     * LiveData active without a lifecycle owner. Call this before the actions whose events it
     * should capture.
     */
    private fun <T> events(live: LiveData<Event<T>>): MutableList<T> =
        mutableListOf<T>().also { list -> live.observeForever { event -> event.getContentIfNotHandled()?.let(list::add) } }

    private fun load(): List<AssessmentQuestion> {
        // These empty observers keep both LiveData active without a lifecycle owner, so their
        // values are set while the test runs.
        viewModel.allAnsweredLive.observeForever { }
        viewModel.editedQuestionsLive.observeForever { }
        viewModel.loadQuestions("asm-1")
        // The load is asynchronous, so this polls until questions arrive; the non-null assertion
        // on the next line relies on it.
        waitFor { viewModel.editedQuestionsLive.value.orEmpty().isNotEmpty() }
        return viewModel.editedQuestionsLive.value!!
    }

    private fun status() = runBlocking {
        (repository.getSubmission("asm-1").first { it !is Resource.Loading } as Resource.Success).data.submission.status
    }

    @Test
    fun resumeAndTurnIn() {
        val scrolls = events(viewModel.messageResIdLive)
        val confirms = events(viewModel.choiceInputLive)
        val successes = events(viewModel.submitSuccessLive)
        val questions = load()
        // The first choice of the first question is already selected after loading, which shows
        // that previously saved answers were restored.
        assertEquals(true, (questions[0] as AssessmentQuestion.ChoiceQuestion).choices[0].isSelected)

        // the checkboxes question (second) is required and unanswered
        viewModel.onTurnInClicked()
        // The one recorded value is the zero-based index of the required checkbox question, the
        // first one left unanswered.
        assertEquals(listOf(1), scrolls)

        val checkboxes = questions[1] as AssessmentQuestion.ChoiceQuestion
        viewModel.onChoiceClicked(checkboxes.choices[0])
        viewModel.onChoiceClicked(checkboxes.choices[1])
        viewModel.onAnswerChanged("q-3", "Mitochondria")
        viewModel.onTurnInClicked()
        // Once the required answers are present, turning in emits exactly one confirmation on
        // choiceInputLive instead of a scroll.
        assertEquals(listOf(QuestionInput(3, 4)), confirms)

        // The argument true turns the submission in. The test waits for submitSuccessLive, then
        // checks that the server reports TURNED_IN.
        viewModel.submitAnswers(true)
        waitFor { successes.isNotEmpty() }
        assertEquals(SubmissionStatus.SUBMISSION_STATUS_TURNED_IN, status())
    }

    @Test
    fun aTextAnswerOverItsLengthKeepsTheAnswersFromBeingTurnedIn() {
        val scrolls = events(viewModel.messageResIdLive)
        val incomplete = events(viewModel.incompleteLive)
        val questions = load()
        viewModel.onChoiceClicked((questions[1] as AssessmentQuestion.ChoiceQuestion).choices[0])
        viewModel.onAnswerChanged("q-3", "Mitochondria")
        // The answer is one character longer than PARAGRAPH_LENGTH allows. For example, a limit of
        // 500 gives a 501-character answer.
        viewModel.onAnswerChanged("q-4", "x".repeat(AssessmentUiMapper.PARAGRAPH_LENGTH.toInt() + 1))
        // Runs the tasks queued on the main looper, so the answer changes are applied before the
        // turn-in check reads them.
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.onTurnInClicked()
        // Both required questions are answered, so the scroll target is the over-long answer's
        // index rather than an unanswered question.
        assertEquals(listOf(3), scrolls)
        viewModel.onSubmitClicked()
        // The over-long answer also blocks saving: onSubmitClicked emits one incompleteLive event.
        assertEquals(1, incomplete.size)
    }

    @Test
    fun savingWithoutTurningInKeepsTheSubmissionOpen() {
        val confirmSave = events(viewModel.confirmSubmitLive)
        val complete = events(viewModel.submitCompleteLive)
        val successes = events(viewModel.submitSuccessLive)
        load()
        viewModel.onAnswerChanged("q-3", "Mitochondria")
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.onSubmitClicked()
        // With valid answers, onSubmitClicked asks for confirmation exactly once;
        // submitAnswers(false) then saves without turning in.
        assertEquals(1, confirmSave.size)
        viewModel.submitAnswers(false)
        waitFor { complete.isNotEmpty() }
        // Saving signals submitCompleteLive but never submitSuccessLive, and the server status
        // stays STARTED.
        assertEquals(emptyList<Any>(), successes)
        assertEquals(SubmissionStatus.SUBMISSION_STATUS_STARTED, status())
        // Reads the answers back from the server to confirm the typed text was stored.
        val saved = runBlocking { (repository.getSubmission("asm-1").first { it !is Resource.Loading } as Resource.Success).data.answers }
        assertEquals("Mitochondria", saved.first { it.questionId == "q-3" }.answerText)
    }

    @Test
    fun theServerRefusesToTurnInWithARequiredQuestionUnanswered() {
        val errors = events(viewModel.errorMessageLive)
        load()
        // Calling submitAnswers directly skips the view model's own checks, so the server itself
        // refuses the turn-in with a required question unanswered.
        viewModel.submitAnswers(true)
        waitFor { errors.isNotEmpty() }
        // The refusal shows up as submitErrorMessage on errorMessageLive. The status stays STARTED
        // and submitSuccessLive never gets a value.
        assertEquals(listOf(viewModel.submitErrorMessage), errors)
        assertEquals(SubmissionStatus.SUBMISSION_STATUS_STARTED, status())
        assertNull(viewModel.submitSuccessLive.value)
    }
}
