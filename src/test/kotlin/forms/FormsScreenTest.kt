/*
 * Runs the forms screen under Robolectric against a SchoolServer started per test instance, with
 * every request passing a SectionsRequestInterceptor set to section 5104. showForm seeds an
 * OrganizationRepository with the fetched schools and selects school 102. It then attaches a
 * FormsFragment to a bare activity, with a factory that builds its FormsViewModel, and waits for
 * six field views. The test presses submit with the name empty and expects the required-field
 * note, a name error and no stored answers. It then fills the name, picks a grade, submits again
 * and reads the single row the server kept. The file-level suppression relaxes Kotlin visibility
 * checks for this file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package forms

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import app.organization.SchoolsFetchFlow
import com.branelor.cleelumwa.R
import com.branelor.cleelumwa.waitFor
import com.branelor.db.BlackHatDb
import com.branelor.media.forms.ui.FormsFragment
import common.Resource
import common.SettingsStore
import interceptor.SectionsRequestInterceptor
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The FORMS section shown: its form page's fields, a required one left empty, then filled and sent.
 */
@RunWith(RobolectricTestRunner::class)
class FormsScreenTest {
    /**
     * Built at construction, so each test gets its own running server; tearDown shuts it down.
     */
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5104L }).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * Assigned only inside showForm, so a test must call showForm before reading it.
     */
    private lateinit var activity: AppCompatActivity

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    /**
     * Fails with the message in what when waitFor gives up before condition turns true.
     */
    private fun until(what: String, condition: () -> Boolean) = assertTrue(what, waitFor(done = condition))

    /**
     * Walks the view tree depth-first and collects the text of every TextView, EditText and Button
     * included, in child order; e.g. a group holding a label "A" and an input "B" yields ["A",
     * "B"], and any other leaf view or an empty group adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun showForm(): FormsFragment {
        val organizations = OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(),
            SettingsStore(RuntimeEnvironment.getApplication()), OrganizationMapper(), 1946L)
        // Collects the fetch flow to its last emission; if that is not a Resource.Success the cast
        // throws and the test stops here.
        organizations.schools.value = runBlocking { (SchoolsFetchFlow(organizations, true).flow.last() as Resource.Success).data }
        organizations.selectSchool(102L)
        organizations.resetBadge(5104L)
        // Returns a FormsViewModel whatever class is asked for, so the unchecked cast only holds
        // when that type is requested.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                FormsViewModel(organizations, FormsRepository(retrofit.create(FormsApi::class.java))) as T
        }
        // The activity is resumed before the fragment is added, and the theme is set before the
        // fragment inflates its layout.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        activity.setTheme(R.style.AppTheme)
        // The factory must be in place before commitNow, which runs the fragment's creation
        // synchronously.
        val fragment = FormsFragment().apply { viewModelFactory = factory }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Later steps index children 1 and 3, so the test waits until all six field views exist.
        until("form fields") { fragment.binding.formFields.childCount == 6 }
        return fragment
    }

    @Test
    fun theFormPageIsFilledAndSentAfterARequiredFieldLeftEmpty() {
        val fragment = showForm()
        assertEquals("Enrollment Form", fragment.binding.toolbarTitle.text.toString())
        val fields = fragment.binding.formFields
        // These indexes depend on the order in which the fragment adds its field views.
        val name = fields.getChildAt(1) as EditText
        val grade = fields.getChildAt(3) as RadioGroup

        // The first press happens with the name still empty.
        fragment.bSubmit.performClick()
        until("required note") { texts(activity.window.decorView).contains(activity.getString(R.string.form_required_field)) }
        assertTrue(name.error != null)
        // No row means the empty required field stopped the answers before any request reached the
        // server.
        assertTrue(server.data.rows("form_answers").isEmpty())

        name.setText("Ada Park")
        (0 until grade.childCount).map { grade.getChildAt(it) as RadioButton }.first { it.text == "2nd grade" }.performClick()
        fragment.bSubmit.performClick()
        until("sent") { texts(activity.window.decorView).contains(activity.getString(R.string.form_sent)) }
        val kept = server.data.rows("form_answers").single().getAsJsonArray("answers")
        // Answers keep field order, and the third field, never touched, is sent as an empty
        // string.
        assertEquals(listOf("Ada Park", "2nd grade", ""), kept.map { it.asJsonObject.get("value").asString })
    }
}
