@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarApiHolder
import app.calendar.api.CalendarApi
import app.events.data.EventsDataSourceFactory
import app.events.ui.EventsViewModel
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import app.organization.SchoolsFetchFlow
import com.branelor.cleelumwa.R
import com.branelor.db.BlackHatDb
import com.branelor.media.events.ui.EventsFragment
import common.Resource
import common.SettingsStore
import filter.ItemMapper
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
 * The events section shown: its events from the stand-in server, a day picked on the calendar
 * (one with none), and an event's actions (add to the device calendar, share).
 */
@RunWith(RobolectricTestRunner::class)
class EventsScreenTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5003L }).build())
        .addConverterFactory(GsonConverterFactory.create()).build()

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

    private fun showEvents(): Pair<AppCompatActivity, EventsFragment> {
        val organizations = OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(),
            SettingsStore(RuntimeEnvironment.getApplication()), OrganizationMapper(), 1946L)
        organizations.schools.value = runBlocking { (SchoolsFetchFlow(organizations, true).flow.last() as Resource.Success).data }
        organizations.selectSchool(101L)
        organizations.resetBadge(5003L)
        val holder = CalendarApiHolder(retrofit.create(CalendarApi::class.java))
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                EventsViewModel(holder, organizations, EventsDataSourceFactory(holder, ItemMapper()), ItemMapper()) as T
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = EventsFragment().apply { viewModelFactory = factory }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        activity.window.decorView.measure(1080, 1920)
        activity.window.decorView.layout(0, 0, 1080, 1920)
        return activity to fragment
    }

    private fun EventsFragment.rows(): RecyclerView {
        val list = binding.recyclerView
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun theSectionsEventsAreListedInStartOrder() {
        val (_, fragment) = showEvents()
        until("events listed") { fragment.adapter.itemCount > 0 }
        val list = fragment.rows()
        idle()
        val titles = (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title)!!.text.toString() }
        assertEquals(listOf("Basketball vs Eastside", "Winter Concert", "Winter Break"), titles)
    }

    @Test
    fun aDayWithNoEventsListsNone() {
        val (_, fragment) = showEvents()
        until("events listed") { fragment.adapter.itemCount > 0 }
        fragment.viewModel.selectDate("2026-12-16")
        until("the day's events") { fragment.adapter.itemCount == 0 }
        fragment.viewModel.selectDate("2026-12-15")
        until("the concert's day") { fragment.adapter.itemCount == 2 }
    }

    @Test
    fun anEventIsAddedToTheDeviceCalendarAndShared() {
        val (activity, fragment) = showEvents()
        until("events listed") { fragment.adapter.itemCount > 0 }
        val list = fragment.rows()
        idle()
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(android.view.View.GONE, row.findViewById<android.view.View>(R.id.details)!!.visibility)
        row.performClick()
        idle()
        // Expanded: the place, the description and the actions show.
        assertEquals(android.view.View.VISIBLE, row.findViewById<android.view.View>(R.id.details)!!.visibility)
        row.findViewById<android.view.View>(R.id.addToCalendar)!!.performClick()
        idle()
        val insert = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals("Winter Concert", insert.getStringExtra("title"))
        assertEquals("Pine Valley High Auditorium", insert.getStringExtra("eventLocation"))
        assertEquals(false, insert.getBooleanExtra("allDay", true))
        assertTrue(insert.getLongExtra("endTime", 0) - insert.getLongExtra("beginTime", 0) == 90 * 60 * 1000L)

        row.findViewById<android.view.View>(R.id.share)!!.performClick()
        idle()
        val share = shadowOf(activity).nextStartedActivity
        val text = (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share).getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        assertTrue(text, text.contains("Pine Valley High Auditorium"))
    }

    @Test
    fun anAllDayEventGoesToTheCalendarAsAllDay() {
        val (activity, fragment) = showEvents()
        until("events listed") { fragment.adapter.itemCount > 2 }
        val list = fragment.rows()
        idle()
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Winter Break", row.findViewById<TextView>(R.id.title)!!.text.toString())
        row.performClick()
        idle()
        row.findViewById<android.view.View>(R.id.addToCalendar)!!.performClick()
        idle()
        val insert = shadowOf(activity).nextStartedActivity
        assertEquals(true, insert.getBooleanExtra("allDay", false))
        assertEquals(null, insert.getStringExtra("eventLocation"))
    }

    @Test
    fun theCalendarIsToggledFromTheMenuAndADayPickedOnIt() {
        val (_, fragment) = showEvents()
        until("events listed") { fragment.adapter.itemCount > 0 }
        assertEquals(android.view.View.GONE, fragment.binding.filterGroup.visibility)
        fragment.binding.toolbar.menu.performIdentifierAction(R.id.menu_calendar, 0)
        until("calendar shown") { fragment.binding.filterGroup.visibility == android.view.View.VISIBLE }
        fragment.viewModel.selectDate("2026-12-21")
        until("the day's events") { fragment.adapter.itemCount == 1 }
        fragment.binding.toolbar.menu.performIdentifierAction(R.id.menu_calendar, 0)
        until("calendar hidden") { fragment.binding.filterGroup.visibility == android.view.View.GONE }
    }
}
