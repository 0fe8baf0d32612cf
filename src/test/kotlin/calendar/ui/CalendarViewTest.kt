/*
 * Builds a CalendarView inside a bare AppCompatActivity under Robolectric and gives it a view
 * model whose selectDate records each picked date. The test then walks down from the ViewPager2 to
 * the day grid of the current page. The pager and the day list must each be measured, laid out and
 * given a pause before their view holders exist to be looked up. The file-level suppression lifts
 * Kotlin's visibility errors, so the test can reach declarations that would otherwise be out of
 * its scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package calendar.ui

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarApiHolder
import app.calendar.api.CalendarApi
import com.branelor.calendar.ui.CalendarView
import com.branelor.cleelumwa.R
import com.branelor.cleelumwa.waitFor
import content.NewsItem
import interceptor.SectionsRequestInterceptor
import java.time.LocalDate
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The month calendar opens on the current month, and a picked day reaches the view model.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarViewTest {
    private val server = SchoolServer().start()
    /**
     * The API holder talks to the local SchoolServer through a client whose interceptor carries a
     * fixed section id. The view model below only takes the holder as a constructor argument, and
     * its loadData does nothing.
     */
    private val holder = CalendarApiHolder(
        Retrofit.Builder().baseUrl(server.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5003L }).build())
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(CalendarApi::class.java)
    )
    /**
     * Collects, in order, every date string passed to selectDate, so the test can check exactly
     * what a tap delivered.
     */
    private val picked = mutableListOf<String>()
    private val viewModel = object : BaseCalendarViewModel(holder) {
        override fun loadData() {}
        override fun getEvents(): LiveData<List<NewsItem>> = MutableLiveData(emptyList())
        override fun selectDate(date: String) { picked += date }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The condition never holds, so this just waits out the 250 given to waitFor and lets posted
     * UI work run in the meantime.
     */
    private fun idle() = waitFor(250) { false }

    @Test
    fun opensOnTheCurrentMonthAndPicksADay() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val view = CalendarView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(FrameLayout(activity).apply { addView(view) })
        view.setViewModel(viewModel)
        idle()
        val today = LocalDate.now()
        // The pager's page for this month is the zero-based month index plus twelve: in March,
        // monthValue 3 gives 2 + 12 = 14.
        assertEquals(today.monthValue - 1 + 12, view.binding.viewPager.currentItem)
        view.binding.viewPager.measure(1080, 800); view.binding.viewPager.layout(0, 0, 1080, 800)
        idle()
        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child.
        val pager = view.binding.viewPager.getChildAt(0) as RecyclerView
        val month = pager.findViewHolderForAdapterPosition(view.binding.viewPager.currentItem) as CalendarMonthViewHolder
        val days = month.binding.daysList
        days.measure(1080, 800); days.layout(0, 0, 1080, 800)
        idle()
        // The grid starts on Monday (ISO value 1), so the empty cells before day 1 number its
        // weekday value minus one: a month starting on a Wednesday (3) puts day 1 at position 2.
        val blanks = today.withDayOfMonth(1).dayOfWeek.value - 1
        val first = days.findViewHolderForAdapterPosition(blanks)!!.itemView
        assertEquals("1", first.findViewById<TextView>(R.id.dayText)!!.text.toString())
        first.performClick()
        // The tap must reach selectDate exactly once, with the ISO yyyy-MM-dd form of the first of
        // the month.
        assertEquals(listOf(today.withDayOfMonth(1).toString()), picked)
    }
}
