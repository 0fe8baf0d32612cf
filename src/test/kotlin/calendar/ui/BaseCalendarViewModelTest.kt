/*
 * Checks BaseCalendarViewModel's month grid on top of CalendarApiHolder and a local SchoolServer
 * with section 5003. It covers three years of months around the current one and blank leading days
 * so each month starts on its weekday, Monday first. It also covers extra years added at either
 * end and the days marked with events of the chosen calendars. The subclass under test leaves
 * loadData and selectDate empty and supplies the chosen calendars through getEvents. Results
 * depend on today's date, so expected values are computed from LocalDate.now.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package calendar.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.calendar.CalendarApiHolder
import app.calendar.api.CalendarApi
import com.branelor.cleelumwa.awaitValue
import content.NewsItem
import interceptor.SectionsRequestInterceptor
import java.time.LocalDate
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
 * The month calendar's months, their Monday-first padding, the years loaded at its ends and the
 * days that have events.
 */
@RunWith(RobolectricTestRunner::class)
class BaseCalendarViewModelTest {
    private val server = SchoolServer().start()
    private val holder = CalendarApiHolder(
        Retrofit.Builder().baseUrl(server.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5003L }).build())
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(CalendarApi::class.java)
    )
    private val viewModel = object : BaseCalendarViewModel(holder) {
        // The calendars chosen: the sports one.
        val filters = MutableLiveData(listOf(NewsItem(9302L, "Sports")))
        override fun loadData() {}
        override fun getEvents(): LiveData<List<NewsItem>> = filters
        override fun selectDate(date: String) {}
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun threeYearsOfMonthsPaddedToMondayOpenOnTheCurrentMonth() {
        val today = LocalDate.now()
        val months = viewModel.months_.awaitValue { it.isNotEmpty() }
        // Previous, current and next year, twelve months each.
        assertEquals(36, months.size)
        assertEquals("${today.year - 1}-01", months.first().yearMonth)
        months.forEach { month ->
            val first = LocalDate.parse(month.yearMonth + "-01")
            // Leading padding days have an empty yearMonthDay.
            val blanks = month.days.takeWhile { it.yearMonthDay.isEmpty() }.size
            // Blanks equal the weekday index counted from Monday: a month starting on Monday has
            // 0, one starting on Sunday has 6. The first argument is only the failure message.
            assertEquals(month.yearMonth, first.dayOfWeek.value - 1, blanks)
            assertEquals(first.lengthOfMonth(), month.days.size - blanks)
        }
        // yearLive holds the current month's index. The previous year fills indexes 0 to 11, so
        // March gives 2 + 12 = 14.
        assertEquals(today.monthValue - 1 + 12, viewModel.yearLive.awaitValue { true })
    }

    @Test
    fun yearsLoadAtTheEnds() {
        val year = LocalDate.now().year
        viewModel.months_.awaitValue { it.isNotEmpty() }
        // Adding the year after the loaded range appends twelve months, from 36 to 48, and updates
        // nextYear.
        viewModel.loadFutureYear(year + 2)
        val later = viewModel.months_.awaitValue { it.size == 48 }
        assertEquals("${year + 2}-12", later.last().yearMonth)
        assertEquals(year + 2, viewModel.nextYear.value)

        // Adding the year before the range prepends twelve more, from 48 to 60, and updates
        // previousYear.
        viewModel.loadPastYear(year - 2)
        val earlier = viewModel.months_.awaitValue { it.size == 60 }
        assertEquals("${year - 2}-01", earlier.first().yearMonth)
        assertEquals(year - 2, viewModel.previousYear.value)
    }

    @Test
    fun daysWithEventsOfTheChosenCalendarsAreMarked() {
        val dates = viewModel.calendarEventDates.awaitValue { it.contains("2027-01-16") }
        // This day is among the keys CalendarKeyDataSource returns when no calendar is chosen, so
        // its absence here comes from the sports filter.
        assertTrue("2027-01-12" !in dates)
    }
}
