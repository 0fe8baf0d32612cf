@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package athletics

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.calendar.CalendarApiHolder
import app.calendar.api.CalendarApi
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import app.organization.SchoolsFetchFlow
import app.selection.SelectionAdapter
import athleticsapi.AthleticsApi
import com.branelor.cleelumwa.R
import com.branelor.db.BlackHatDb
import com.branelor.media.athletics.ui.AthleticsFragment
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
import org.robolectric.Shadows.shadowOf
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The athletics section shown: all its games while no team is chosen, the chosen teams' games
 * with the count on the label, a game shared, and directions to a game.
 */
@RunWith(RobolectricTestRunner::class)
class AthleticsScreenTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5007L }).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private lateinit var activity: AppCompatActivity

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
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        activity.window.decorView.layout(0, 0, 1080, 1920)
        idle()
    }

    private fun showAthletics(): AthleticsFragment {
        val organizations = OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(),
            SettingsStore(RuntimeEnvironment.getApplication()), OrganizationMapper(), 1946L)
        organizations.schools.value = runBlocking { (SchoolsFetchFlow(organizations, true).flow.last() as Resource.Success).data }
        organizations.selectSchool(101L)
        organizations.resetBadge(5007L)
        val holder = CalendarApiHolder(retrofit.create(CalendarApi::class.java))
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AthleticsViewModel(holder, organizations, SelectionAdapter(retrofit.create(AthleticsApi::class.java))) as T
        }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = AthleticsFragment().apply { viewModelFactory = factory }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        until("games") { fragment.adapter.itemCount == 3 }
        layout()
        return fragment
    }

    private fun AthleticsFragment.row(position: Int): View =
        binding.athleticsList.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun noTeamChosenShowsAllGamesAndChosenTeamsTheirs() {
        val fragment = showAthletics()
        assertEquals(activity.getString(R.string.choose_team_sport), fragment.binding.selectionLabel.text.toString())
        assertTrue(fragment.row(2).findViewById<TextView>(R.id.title)!!.text.contains("Pine Valley Invitational"))

        val teams = fragment.getViewModel().filters.value!!.filter { it.id == 9402L || it.id == 9403L }
        fragment.getViewModel().loadEvents(teams)
        until("chosen teams' games") { fragment.adapter.itemCount == 2 }
        assertTrue(fragment.binding.selectionLabel.text.toString(), fragment.binding.selectionLabel.text.startsWith("2"))
    }

    @Test
    fun aGameIsSharedAndDirectionsOpenTheMap() {
        val fragment = showAthletics()
        fragment.row(0).findViewById<View>(R.id.share)!!.performClick()
        idle()
        val share = shadowOf(activity).nextStartedActivity
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Varsity Boys Basketball vs. Eastside") && text.contains("Main Gym | Senior night"))

        fragment.row(0).findViewById<View>(R.id.directions)!!.performClick()
        idle()
        val map = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        assertEquals("google.navigation:q=47.1951,-120.9392", map.data.toString())
    }
}
