/*
 * Builds a scrolling list of calendar months and tracks which dates carry events. It starts with
 * the years around the current one and can add one year at a time at either end. Each year built
 * by buildMonthsForYear also queues publishMonths for that year. Those per-year results collect in
 * the monthsByYear mediator, keyed by year, and are flattened into calendarEventDates. Month
 * building moves the shared calendar field, so init reads the current year and month before any
 * year is built.
 */
package calendar.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarApiHolder
import app.calendar.CalendarKeyDataSource
import app.listeners.ActionObserver
import app.ui.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import content.NewsItem
import kotlinx.coroutines.Dispatchers

abstract class BaseCalendarViewModel(
    private val repository: CalendarApiHolder
) : BaseViewModel() {

    companion object {

        private val yearMonthFormat = SimpleDateFormat("yyyy-MM", Locale.US)
        private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        /**
         * Has to run on the main thread, because MediatorLiveData's addSource and removeSource
         * require it; buildMonthsForYear reaches it only from a coroutine on Dispatchers.Main.
         */
        @JvmStatic
        fun BaseCalendarViewModel.publishMonths(year: Int, events: List<NewsItem>) {

            val keyDataSource = CalendarKeyDataSource(
                holder = repository,
                calendarIds = events,
                offset = year
            )

            val factory = keyDataSource.flow.asLiveData()

            // Each year has one source, a newer one (another filter) replacing the year's older one
            // still loading; the map is keyed by year so years can be replaced independently.
            sourcesByYear.put(year, factory)?.let { monthsByYear.removeSource(it) }
            monthsByYear.addSource(
                factory,
                MonthsObserver(this, factory, year)
            )

        }

        /**
         * Returns the given year's twelve months in order. As side effects it queues publishMonths
         * for that year and leaves the shared calendar at January 1 of the next year.
         */
        private fun BaseCalendarViewModel.buildMonthsForYear(year: Int): List<CalendarMonth> {

            viewModelScope.launch(Dispatchers.Main) {
                publishMonths(year, getEvents().value ?: emptyList())
            }

            val cal = calendar.apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, Calendar.JANUARY)
                set(Calendar.DATE, 1)
            }

            val months = mutableListOf<CalendarMonth>()

            while (cal.get(Calendar.YEAR) == year) {

                val currentMonth = cal.get(Calendar.MONTH)

                val days = mutableListOf<CalendarDay>()
                // Weeks start on Monday: pad the first week with empty days
                val dayOfWeek = when (cal.get(Calendar.DAY_OF_WEEK)) {
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. A month starting on
                    // Sunday needs six blanks, any other day needs its value minus two, so a
                    // Wednesday (4) gets two blanks for Monday and Tuesday.
                    1 -> 6
                    else -> cal.get(Calendar.DAY_OF_WEEK) - 2
                }
                if (dayOfWeek > 0) {
                    val list = ArrayList<CalendarDay>(dayOfWeek)
                    for (i in 0 until dayOfWeek) {
                        list.add(CalendarDay())
                    }
                    days.addAll(list)
                }

                // days is the same mutable list passed here, so the days appended below still
                // appear in month.days.
                val month = CalendarMonth(
                    yearMonth = yearMonthFormat.format(cal.time),
                    title = cal.getDisplayName(
                        Calendar.MONTH,
                        Calendar.LONG,
                        Locale.US
                    ).orEmpty() + " $year",
                    days = days
                )

                while (cal.get(Calendar.MONTH) == currentMonth) {
                    val day = CalendarDay(
                        yearMonthDay = dayFormat.format(cal.time),
                        text = cal.get(Calendar.DAY_OF_MONTH).toString()
                    )
                    days.add(day)
                    // Stepping past the month's last day changes MONTH and ends the inner loop;
                    // past December 31 it also changes YEAR and ends the outer one.
                    cal.add(Calendar.DATE, 1)
                }

                months.add(month)
            }

            return months

        }

    }

    abstract fun loadData()

    abstract fun getEvents(): LiveData<List<NewsItem>>

    val calendar = Calendar.getInstance()
    val today: LiveData<String> = MutableLiveData(dayFormat.format(calendar.time))

    val selectedDateSource = MutableLiveData<String>("")
    val titleLive: LiveData<String> = selectedDateSource

    private val selected = MutableLiveData<String>()
    val selectedDate: LiveData<String> = selected

    abstract fun selectDate(date: String)

    private val months = MutableLiveData<List<CalendarMonth>>()
    val months_: LiveData<List<CalendarMonth>> = months

    /**
     * Position of the current month in months. The list opens with the previous year's twelve
     * months, so a current MONTH of 4 gives 16, and each year prepended by loadPastYear adds 12.
     */
    private val year_ = MutableLiveData<Int>()
    private val year = MutableLiveData<Int>()
    val yearLive: LiveData<Int> = year

    val previousYear = MutableLiveData<Int>()
    val nextYear = MutableLiveData<Int>()

    internal val monthsByYear = MediatorLiveData<Map<Int, List<String>>>()
    /**
     * Holds the last source registered for each year, so publishMonths can remove it from
     * monthsByYear when that year is published again.
     */
    private val sourcesByYear = mutableMapOf<Int, LiveData<*>>()

    /**
     * Emits all years' date strings joined into one list, in the map's iteration order.
     */
    val calendarEventDates: LiveData<List<String>> = liveData(Dispatchers.Main) {
        monthsByYear.asFlow().collectLatest { datesMap ->
            emit(datesMap.flatMap { it.value })
        }
    }

    init {

        monthsByYear.value = mutableMapOf()

        // Launching on Dispatchers.Main queues this work instead of running it inside the
        // constructor, so getEvents, reached through buildMonthsForYear, is only called once the
        // subclass is constructed.
        viewModelScope.launch(Dispatchers.Main) {

            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)

            val monthsList = mutableListOf<CalendarMonth>().apply {
                addAll(buildMonthsForYear(year - 1))
                addAll(buildMonthsForYear(year))
                addAll(buildMonthsForYear(year + 1))
            }

            previousYear.value = year - 1
            nextYear.value = year + 1
            months.value = monthsList
            year_.value = month + 12
            this@BaseCalendarViewModel.year.value = month + 12

        }

        viewModelScope.launch(Dispatchers.Main) {
            monthsByYear.addSource(
                getEvents(),
                ActionObserver(this@BaseCalendarViewModel, 3)
            )
        }

    }

    fun loadFutureYear(year: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            months.value = months_.value?.plus(buildMonthsForYear(year))
            nextYear.value = year
        }
    }

    fun loadPastYear(year: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            months.value = months_.value?.let { buildMonthsForYear(year).plus(it) }
            previousYear.value = year
            year_.value = year_.value?.plus(12)
        }
    }

    override fun onCleared() {
        monthsByYear.removeSource(getEvents())
    }

}
