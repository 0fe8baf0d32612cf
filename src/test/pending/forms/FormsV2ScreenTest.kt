@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package forms

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.formsearch.FormSearchPagingSourceFactory
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import app.ui.BaseViewModelFragment
import com.branelor.cleelumwa.R
import com.branelor.db.BlackHatDb
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.media.forms_v2.ui.FormsV2ListFragment
import common.SettingsStore
import forms.v2.ui.FormsV2ListViewModel
import interceptor.SectionsRequestInterceptor
import mappers.FormSearchMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The forms v2 screens in their navigation graph: the school's forms listed and searched, a form
 * opened, filled (a required question left empty first) and sent, with the "sent" note back on the
 * list; and a form the server refuses.
 */
@RunWith(RobolectricTestRunner::class)
class FormsV2ScreenTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5105L }).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val repository = FormsRepository(retrofit.create(FormsApi::class.java))
    private val organizations = OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(),
        SettingsStore(RuntimeEnvironment.getApplication()), OrganizationMapper(), 1946L)
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            FormsV2ListViewModel::class.java -> FormsV2ListViewModel(FormSearchPagingSourceFactory(repository, FormSearchMapper()))
            else -> FormV2DetailsViewModel(organizations, repository, ChoiceMapper())
        } as T
    }
    private lateinit var activity: AppCompatActivity
    private lateinit var host: NavHostFragment

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

    private fun until(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    private fun layout() {
        activity.window.decorView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        activity.window.decorView.layout(0, 0, 1080, 4000)
        idle()
    }

    private fun showForms(): FormsV2ListFragment {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        activity.setTheme(R.style.AppTheme)
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                (f as? BaseViewModelFragment<*>)?.viewModelFactory = factory
            }
        }, true)
        host = NavHostFragment.create(R.navigation.forms_v2_nav_graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        idle()
        return current() as FormsV2ListFragment
    }

    private fun current(): Fragment = host.childFragmentManager.primaryNavigationFragment!!

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openForm(list: FormsV2ListFragment, position: Int): FormV2DetailsFragment {
        until("forms listed") { list.adapter.itemCount == 5 }
        layout()
        list.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        until("form opened") { host.navController.currentDestination?.id == R.id.formsV2DetailsFragment }
        val details = current() as FormV2DetailsFragment
        until("questions") { details.individualFormAdapter.itemCount > 0 }
        layout()
        return details
    }

    private fun FormV2DetailsFragment.row(position: Int): View =
        binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun aFormIsFilledAndSentAfterARequiredQuestionLeftEmpty() {
        val list = showForms()
        val details = openForm(list, 0)
        assertEquals("Field Trip Permission", details.binding.toolbar.title.toString())
        assertEquals(3, details.individualFormAdapter.itemCount)

        details.row(0).findViewById<TextView>(R.id.answer_input)!!.text = "Ada Park"
        details.binding.submitButton.performClick()
        layout()
        assertEquals(View.VISIBLE, details.row(1).findViewById<View>(R.id.question_error)!!.visibility)
        assertEquals(View.GONE, details.row(0).findViewById<View>(R.id.question_error)!!.visibility)
        assertTrue(server.data.rows("form_submissions").isEmpty())

        val options = details.row(1).findViewById<RecyclerView>(R.id.options_list)!!
        options.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.check_box)!!.performClick()
        layout()
        details.binding.submitButton.performClick()
        until("back on the list") { host.navController.currentDestination?.id == R.id.formsV2Fragment }
        layout()
        assertTrue(texts(activity.window.decorView).toString(),
            texts(activity.window.decorView).contains("Field Trip Permission was sent successfully"))
        val kept = server.data.rows("form_submissions").single().getAsJsonArray("answers")
        assertEquals(listOf("Ada Park", "yes", ""), kept.map { it.asJsonObject.get("value").asString })
    }

    @Test
    fun aSearchWithNoMatchListsNoForms() {
        val list = showForms()
        until("forms listed") { list.adapter.itemCount == 5 }
        list.searchView.setQuery("photo", false)
        until("one match") { list.adapter.itemCount == 1 }
        list.searchView.setQuery("report card", true)
        until("no match") { list.adapter.itemCount == 0 }
    }

    @Test
    fun aFormTheServerRefusesStaysOpenWithTheError() {
        val list = showForms()
        val details = openForm(list, 4)
        details.row(0).findViewById<TextView>(R.id.answer_input)!!.text = "Elm Street"
        details.binding.submitButton.performClick()
        until("refused") { texts(activity.window.decorView).contains(activity.getString(R.string.submit_form_error)) }
        assertEquals(R.id.formsV2DetailsFragment, host.navController.currentDestination?.id)
    }
}
