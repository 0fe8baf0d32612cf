/*
 * Tests the forms view model and repository without a screen, against a SchoolServer with section
 * id 5105 put on each request by the interceptor. formsViewModel seeds schools the same way the
 * screen test does and keeps the section LiveData observed. The first test loads the form page and
 * submits twice. The first submit lacks the grade and is held back, with only the missing index
 * reported. The second is stored by the server. The other tests send answers to a form the server
 * refuses with 422, and page a name search through FormSearchPagingSourceFactory, reading the
 * first page straight from a callback.
 */
package forms

import androidx.paging.PageKeyedDataSource
import app.form.FormUI
import app.forms.FormAnswers
import app.formsearch.FormSearchPagingSourceFactory
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import app.organization.SchoolsFetchFlow
import com.branelor.cleelumwa.awaitNotNull
import com.branelor.db.BlackHatDb
import common.Resource
import common.SettingsStore
import interceptor.SectionsRequestInterceptor
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import mappers.FormSearchMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Forms v1: the FORMS section's form page, answered and sent; forms v2: the school's forms
 * searched by name.
 */
@RunWith(RobolectricTestRunner::class)
class FormsTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    /**
     * Every call made through this client carries section id 5105 via the interceptor.
     */
    private val client = OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5105L }).build()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * Shared by every test of an instance, so the view model, the refused-form test and the search
     * all hit the same server.
     */
    private val repository = FormsRepository(retrofit.create(FormsApi::class.java))

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    /**
     * Same school setup as the screen test: the fetched schools are stored, then school 102 is
     * selected.
     */
    private fun formsViewModel(): FormsViewModel {
        val organizations = OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(),
            SettingsStore(RuntimeEnvironment.getApplication()), OrganizationMapper(), 1946L)
        organizations.schools.value = runBlocking { (SchoolsFetchFlow(organizations, true).flow.last() as Resource.Success).data }
        organizations.selectSchool(102L)
        organizations.resetBadge(5104L)
        // An empty observer keeps section active, so it gets a value the test can wait for.
        return FormsViewModel(organizations, repository).also { it.section.observeForever { } }
    }

    /**
     * Pairs each value with its field index and name in the order student_name, grade, notes;
     * fewer than three values throws an index error. For example answers("x", "", "no") gives (0,
     * student_name, "x"), (1, grade, ""), (2, notes, "no").
     */
    private fun answers(vararg values: String) =
        FormAnswers(listOf("student_name", "grade", "notes").mapIndexed { i, name -> FormAnswers.Answer(i, name, values[i]) })

    @Test
    fun formPageFilledAndSentAndARequiredAnswerLeftEmptyIsNotSent() {
        val viewModel = formsViewModel()
        val section = awaitNotNull("section") { viewModel.section.value }
        // What LiveDataObserver kind 6 does with the FORMS section.
        viewModel.formUrl.value = section.url
        // Empty observers keep formPage and submitResult active so they receive values.
        viewModel.formPage.observeForever { }
        viewModel.submitResult.observeForever { }
        // The safe cast yields null while the page is loading or failed, so the wait continues
        // until a Success arrives.
        val page = awaitNotNull("form page") { (viewModel.formPage.value as? Resource.Success)?.data }
        assertEquals(listOf("Kindergarten", "1st grade", "2nd grade", "3rd grade"), page.fields[1].options)

        // The grade is empty here, so missingAnswers lists its index 1 and submitting is never
        // set, meaning no request started.
        viewModel.submit(answers("Ada Park", "", "no"))
        assertEquals(listOf(1), viewModel.missingAnswers.value)
        assertEquals(null, viewModel.submitting.value)

        // The notes answer is empty this time, yet the submit goes through.
        viewModel.submit(answers("Ada Park", "2nd grade", ""))
        assertTrue(awaitNotNull("sent") { viewModel.submitResult.value } is Resource.Success)
        // single fails unless exactly one row exists, which also proves the first, incomplete
        // submit stored nothing.
        val kept = server.data.rows("form_answers").single()
        assertEquals("2nd grade", kept.getAsJsonArray("answers")[1].asJsonObject.get("value").asString)
    }

    @Test
    fun aFormThatNoLongerTakesAnswersRefusesThem() = runBlocking {
        // last takes the final emission of the submit flow and expects an Error carrying 422, with
        // nothing stored.
        val result = repository.submitForm(server.baseUrl + "forms/sports-2023", answers("Ada Park", "", "")).last()
        assertEquals(422, (result as Resource.Error).code)
        assertTrue(server.data.rows("form_answers").isEmpty())
    }

    /**
     * Builds a fresh data source for the query and asks for a first page of 20 without
     * placeholders. Only the three-argument onResult records data, while the variant with position
     * and count is ignored. poll waits up to five seconds, and the !! fails the test if nothing
     * arrived.
     */
    private fun search(query: String): List<String> {
        val factory = FormSearchPagingSourceFactory(repository, FormSearchMapper())
        factory.searchQuery = query
        val results = LinkedBlockingQueue<List<Any>>()
        factory.create().let { it as PageKeyedDataSource<Int, Any> }.loadInitial(PageKeyedDataSource.LoadInitialParams(20, false),
            object : PageKeyedDataSource.LoadInitialCallback<Int, Any>() {
                override fun onResult(data: List<Any>, position: Int, totalCount: Int, previousPageKey: Int?, nextPageKey: Int?) = Unit
                override fun onResult(data: List<Any>, previousPageKey: Int?, nextPageKey: Int?) {
                    results.put(data)
                }
            })
        return results.poll(5, TimeUnit.SECONDS)!!.map { (it as FormUI).name }
    }

    @Test
    fun formsSearchedByNameAndASearchWithNoMatchListsNone() {
        // An empty query lists all five forms, and "PHOTO" matches "Photo Release" regardless of
        // case.
        assertEquals(5, search("").size)
        assertEquals(listOf("Photo Release"), search("PHOTO"))
        assertTrue(search("report card").isEmpty())
    }
}
