/*
 * Builds FormV2DetailsViewModel with an OrganizationRepository, a FormsRepository and a
 * ChoiceMapper, over Retrofit to SchoolServer for section 5105. Empty observers on questions,
 * saved and missingAnswers keep them active. load() starts a form and waits for a non-empty
 * question list. The tests then answer by index, submit, and check both the view model's state and
 * the rows the server kept under form_submissions.
 */
package forms

import android.os.Looper
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import com.branelor.cleelumwa.awaitNotNull
import com.branelor.db.BlackHatDb
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import common.SettingsStore
import formsui.QuestionUi
import interceptor.SectionsRequestInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * Forms v2 details: a form's questions from the server, answered (text, one choice, several
 * choices), required questions left empty held back, and the answers sent or refused.
 */
@RunWith(RobolectricTestRunner::class)
class FormV2DetailsTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    private val client = OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5105L }).build()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val viewModel = FormV2DetailsViewModel(
        OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(),
            SettingsStore(RuntimeEnvironment.getApplication()), OrganizationMapper(), 1946L),
        FormsRepository(retrofit.create(FormsApi::class.java)),
        ChoiceMapper()
    ).also { vm ->
        vm.questions.observeForever { }
        vm.saved.observeForever { }
        vm.missingAnswers.observeForever { }
    }

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    private fun load(id: Long, name: String): List<QuestionUi> {
        viewModel.load(FormV2(id, name))
        return awaitNotNull("questions") { viewModel.questions.value?.takeIf { it.isNotEmpty() } }
    }

    @Test
    fun questionsAnsweredWithSeveralChoicesAndSent() {
        val questions = load(7301L, "Field Trip Permission")
        assertEquals(listOf(QuestionUi.TYPE_TEXT, QuestionUi.TYPE_OPTIONS, QuestionUi.TYPE_MULTI_SELECT), questions.map { it.type })
        assertEquals(listOf("Yes", "No"), questions[1].options.map { it.label })

        viewModel.answer(0, "Ada Park")
        // On the single-choice question a later choice replaces an earlier one. Choosing option 1
        // then option 0 leaves only option 0 selected, stored as its value "yes" rather than its
        // label "Yes".
        viewModel.chooseOption(1, questions[1].options[1])
        viewModel.chooseOption(1, questions[1].options[0])
        // On the multi-select question, choosing the same option a second time drops it. The
        // sequence 0, 2, 0, 1 leaves options 1 and 2, joined by a comma with no space.
        viewModel.chooseOption(2, questions[2].options[0])
        viewModel.chooseOption(2, questions[2].options[2])
        viewModel.chooseOption(2, questions[2].options[0])
        viewModel.chooseOption(2, questions[2].options[1])
        val answered = viewModel.questions.value!!
        assertEquals("yes", answered[1].answer)
        assertEquals(listOf(true, false), answered[1].options.map { it.isSelected })
        assertEquals("nut_free,gluten_free", answered[2].answer)

        viewModel.submit()
        // saved holds false after this send, and true after the server refuses one.
        assertEquals(false, awaitNotNull("sent") { viewModel.saved.value }.getContentIfNotHandled())
        // The server keeps the form id as the string "7301" and the answer values in question
        // order.
        val kept = server.data.rows("form_submissions").single()
        assertEquals("7301", kept.get("form").asString)
        val values = kept.getAsJsonArray("answers").map { it.asJsonObject.get("value").asString }
        assertEquals(listOf("Ada Park", "yes", "nut_free,gluten_free"), values)
    }

    @Test
    fun aRequiredQuestionLeftEmptyIsNotSent() {
        load(7301L, "Field Trip Permission")
        viewModel.answer(0, "Ada Park")
        viewModel.submit()
        // With only question 0 answered, question 1 is reported missing and requiredQuestion
        // points at index 1; question 2 is not reported.
        assertEquals(listOf(1), viewModel.missingAnswers.value!!.map { it.id })
        assertEquals(1, viewModel.requiredQuestion.value!!.getContentIfNotHandled()!!.index)
        // Running the main looper first means any send that had been posted would have finished
        // before saved and the server are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.saved.value)
        assertTrue(server.data.rows("form_submissions").isEmpty())
    }

    @Test
    fun aSubmitTheServerRefusesIsReported() {
        // The server refuses form 7305 with its first answer filled in, so saved turns true and no
        // submission row is kept.
        load(7305L, "Bus Route Request")
        viewModel.answer(0, "Elm Street")
        viewModel.submit()
        assertEquals(true, awaitNotNull("refused") { viewModel.saved.value }.getContentIfNotHandled())
        assertTrue(server.data.rows("form_submissions").isEmpty())
    }
}
