/*
 * Reads the events section from a local SchoolServer through CalendarApiHolder, with section 5003
 * set on the request interceptor. Events come both as paged ThreadEvent lists built from
 * EventsDataSourceFactory and as per-year day keys from CalendarKeyDataSource. The factory is
 * shared within a test, and each pagedEvents call builds a new LiveData. So searchQuery and
 * filterId must be set on the factory before that call to affect the load. The suppression lets
 * this file reach declarations whose visibility would otherwise hide them from tests.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.calendar.CalendarApiHolder
import app.calendar.CalendarKeyDataSource
import app.calendar.api.CalendarApi
import com.branelor.cleelumwa.awaitValue
import filter.ItemMapper
import app.common.model.ThreadEvent
import app.events.data.EventsDataSourceFactory
import common.Resource
import content.NewsItem
import interceptor.SectionsRequestInterceptor
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The events section's pages and calendar days from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class EventsDataTest {
    private val server = SchoolServer().start()
    private val holder = CalendarApiHolder(
        Retrofit.Builder().baseUrl(server.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5003L }).build())
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(CalendarApi::class.java)
    )
    private val factory = EventsDataSourceFactory(holder, ItemMapper())

    @After
    fun tearDown() = server.shutdown()

    /**
     * Page size is 20 with placeholders off, so the list holds only loaded rows. observeForever
     * keeps the LiveData active, since a LivePagedListBuilder LiveData only starts loading while
     * observed.
     */
    private fun pagedEvents(): LiveData<PagedList<ThreadEvent>> =
        LivePagedListBuilder(factory, PagedList.Config.Builder().setPageSize(20)
            .setEnablePlaceholders(false).build()).build().also { it.observeForever { } }

    @Test
    fun eventsLoadInStartOrderWithTheirPlaceAndTimes() {
        val list = pagedEvents().awaitValue { it.isNotEmpty() }
        // All eight events fit in the first page of 20. They are in start order, which puts 7003
        // before 7001.
        assertEquals(listOf(7003L, 7001L, 7002L, 7004L, 7005L, 7006L, 7007L, 7008L), list.map { it.id })
        val concert = list.first { it.id == 7001L }
        assertEquals("Pine Valley High Auditorium", concert.location)
        assertEquals("2026-12-15 18:30:00", concert.startDate)
        // Times are expected in 12-hour form as a start-to-end range, so an 18:30 start reads 6:30
        // PM.
        assertEquals("6:30 PM - 8:00 PM", concert.timeText)
    }

    @Test
    fun aDayListsTheEventsThatCoverItAndADayWithoutEventsIsEmpty() {
        // The day and calendar filter go on the factory before pagedEvents, so the new data source
        // picks them up. With calendar 9301, only event 7002 covers that day.
        factory.searchQuery = "2026-12-24"
        factory.filterId = 9301L
        assertEquals(listOf(7002L), pagedEvents().awaitValue { it.isNotEmpty() }.map { it.id })

        factory.searchQuery = "2026-12-16"
        val empty = pagedEvents()
        // Observed so stateLiveData stays active and records the initial load of the empty day.
        factory.stateLiveData.observeForever { }
        empty.awaitValue { true }
        // The size check waits for Success because an empty list alone could also be a load that
        // has not finished.
        val state = factory.stateLiveData.awaitValue { it.initialLoad is Resource.Success }
        assertTrue(state.initialLoad is Resource.Success)
        assertEquals(0, empty.value!!.size)
    }

    @Test
    fun calendarKeysAreTheDaysOfTheYearThatHaveEventsOfTheChosenCalendars() = runBlocking {
        // flow.last() takes the final emission. An empty calendar list gives six day keys for the
        // year. The cast to Success fails with ClassCastException if the flow ends in an error.
        val all = CalendarKeyDataSource(holder, emptyList(), 2027).flow.last()
        assertEquals(listOf("2027-01-01", "2027-01-12", "2027-01-16", "2027-01-25", "2027-02-04", "2027-03-01"),
            (all as Resource.Success).data.items)

        // Limiting to the sports calendar (9302) leaves a single day in that year.
        val sports = CalendarKeyDataSource(holder, listOf(NewsItem(9302L, "Sports")), 2026).flow.last()
        assertEquals(listOf("2026-12-15"), (sports as Resource.Success).data.items)
    }
}
