/*
 * Drives the events and athletics sections from app start under Robolectric, using AppRule for the
 * running activity and polling, and SectionWalk to open sections, find rows and lay views out.
 * openEvents and openAthletics wait until the paged list has loaded and its data source is still
 * valid, and every test starts from one of them. Each test then acts the way a user does: menu
 * items, clicks, pager moves and dialog choices. It polls with app.waitFor because lists,
 * calendars and dialogs update asynchronously. Calendar day cells are found through the data
 * binding kept in each view's tag, and started() returns the intent a click fired so its extras
 * can be checked.
 */
package com.branelor.cleelumwa

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.filters.FiltersBottomSheet
import calendar.CalendarEventType
import calendar.databinding.CalendarDayItemBinding
import com.branelor.cleelumwa.SectionWalk.rows
import com.branelor.cleelumwa.SectionWalk.text
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.events.ui.EventsFragment
import multiselect.MultiSelectDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the app's start: the events section (its events, a calendar chosen in the filters
 * sheet, an event expanded), the month calendar (toggled, paged, a day picked), an event's actions
 * (added to the device calendar, shared) and the athletics section (teams chosen, a game shared,
 * directions to it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class EventsJobsTest {

    /**
     * Every step here depends on what AppRule supplies: the activity, the current fragment and the
     * waitFor polling.
     */
    @get:Rule
    val app = AppRule()

    // The list the section opens with is reloaded as its filters come in: the loaded one is awaited.
    private fun openEvents(): EventsFragment {
        // Opens the section chosen by its event type, not by a fragment class.
        SectionWalk.open(app, CalendarEventType.EVENTS)
        // A count above zero alone would already pass on the first list. The data source check
        // keeps the wait going until that list is replaced by the final one.
        assertTrue("events listed", app.waitFor {
            (app.currentFragment as? EventsFragment)?.let { it.view != null && it.adapter.itemCount > 0 && it.adapter.currentList?.dataSource?.isInvalid == false } == true
        })
        // The wait above passed only if the current fragment is an EventsFragment, so this cast
        // does not fail after it.
        return app.currentFragment as EventsFragment
    }

    /**
     * Reads the title text of each row that SectionWalk.rows gives for the list, in row order, so
     * tests can compare whole lists.
     */
    private fun EventsFragment.titles() = rows(app, binding.recyclerView).map { text(it, R.id.title) }

    /**
     * Used right after a click to get the intent that click started.
     */
    private fun started() = SectionWalk.started(app)

    @Test
    fun aCalendarChosenInTheFiltersSheetListsItsEvents() {
        val events = openEvents()
        // Fires the toolbar's filter item as a tap would, which opens the filters sheet in the
        // parent fragment manager.
        events.binding.toolbar.menu.performIdentifierAction(R.id.events_filter, 0)
        // Evaluated again on every poll because the sheet and its chips appear later. It stays
        // null until exactly one sheet shows exactly one text view reading "Sports".
        fun sports() = events.parentFragmentManager.fragments.filterIsInstance<FiltersBottomSheet>().singleOrNull()
            ?.let { sheet -> SectionWalk.find(sheet.binding.cgFilters) { it is TextView && it.text == "Sports" }.singleOrNull() }
        assertTrue("the calendar in the sheet", app.waitFor { sports() != null })
        sports()!!.performClick()
        // The message is the titles at the time of failure, so a failed wait shows what was
        // actually listed.
        assertTrue("${events.titles()}", app.waitFor {
            // Checks both the count and the order, so an extra or reordered event fails the test.
            events.adapter.itemCount == 2 && events.titles() == listOf("Basketball vs Eastside", "Wrestling Tournament")
        })
    }

    @Test
    fun theMonthCalendarIsToggledPagedAndADayPicked() {
        val events = openEvents()
        val calendar = events.binding.calendarView
        // The calendar group starts hidden, and the same menu item both shows and hides it.
        assertEquals(View.GONE, events.binding.filterGroup.visibility)
        events.binding.toolbar.menu.performIdentifierAction(R.id.menu_calendar, 0)
        assertTrue("calendar shown", app.waitFor { events.binding.filterGroup.visibility == View.VISIBLE })

        // The next month, then a day of it with an event, then one with none.
        val pager = calendar.binding.viewPager
        // Passing false as the second argument moves the page at once, without a scroll animation.
        pager.setCurrentItem(pager.currentItem + 1, false)
        // The test takes the month at the pager's position as the one shown. The title check that
        // follows confirms the two line up.
        val month = events.viewModel.months_.value!![pager.currentItem]
        // Each poll lays the views out again so the newly selected page renders its title.
        assertTrue(month.title, app.waitFor { SectionWalk.layOut(app); text(calendar, R.id.monthTitle) == month.title })
        // Joining the month's yearMonth with "-12" gives the yearMonthDay form that the day cells
        // carry.
        val day = "${month.yearMonth}-12"
        pickDay(events, day)
        assertTrue("${events.titles()}", app.waitFor { events.adapter.itemCount == 1 && events.titles() == listOf("School Board Meeting") })

        // Day 13 of the same month is expected to have no events, so the list must empty.
        pickDay(events, "${month.yearMonth}-13")
        assertTrue("a day with no events lists none", app.waitFor { events.adapter.itemCount == 0 })

        events.binding.toolbar.menu.performIdentifierAction(R.id.menu_calendar, 0)
        assertTrue("calendar hidden", app.waitFor { events.binding.filterGroup.visibility == View.GONE })
    }

    /**
     * Lets the events tests pass the fragment while the athletics tests reuse the view-based
     * version with their own calendar.
     */
    private fun pickDay(events: EventsFragment, date: String) = pickDay(events.binding.calendarView, date)

    /**
     * Matches the day cell by the CalendarDayItemBinding stored under R.id.dataBinding and
     * compares its day's yearMonthDay. It gives null while no cell for that date has been laid
     * out.
     */
    private fun day(calendar: View, date: String) = SectionWalk.find(calendar) {
        (it.getTag(R.id.dataBinding) as? CalendarDayItemBinding)?.mDay?.yearMonthDay == date
    }.firstOrNull()

    private fun pickDay(calendar: View, date: String) {
        // Cells are looked up again after each layout pass until one carries the date.
        assertTrue("$date shown", app.waitFor { SectionWalk.layOut(app); day(calendar, date) != null })
        // The cell is looked up again rather than kept, since the wait only returns a Boolean.
        day(calendar, date)!!.performClick()
    }

    @Test
    fun anEventIsAddedToTheDeviceCalendarAndShared() {
        val events = openEvents()
        // More than one row is needed because the second row is the one used.
        assertTrue("rows", app.waitFor { rows(app, events.binding.recyclerView).size > 1 })
        val concert = rows(app, events.binding.recyclerView)[1]
        concert.performClick()
        // Clicking a row expands it, and only then are its action buttons shown.
        assertTrue(app.waitFor { concert.findViewById<View>(R.id.details)!!.visibility == View.VISIBLE })
        concert.findViewById<View>(R.id.addToCalendar)!!.performClick()
        val insert = started()
        // The extra keys below are the CalendarContract insert keys, and the device calendar reads
        // them.
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals("Winter Concert", insert.getStringExtra("title"))
        assertEquals("Pine Valley High Auditorium", insert.getStringExtra("eventLocation"))
        // The default is true, so a missing extra fails this check rather than passing.
        assertEquals(false, insert.getBooleanExtra("allDay", true))
        // 90 × 60 × 1000 = 5,400,000 ms, a ninety-minute event. If both extras are missing, the
        // difference is 0 and the check fails.
        assertEquals(90 * 60 * 1000L, insert.getLongExtra("endTime", 0) - insert.getLongExtra("beginTime", 0))

        concert.findViewById<View>(R.id.share)!!.performClick()
        val share = started()
        // A chooser keeps the real share intent under EXTRA_INTENT, and a direct share is read as
        // is. orEmpty turns a missing text into a failed assert.
        val text = (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share).getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        // The text must end with the location after a "| " separator, not just contain it.
        assertTrue(text, text.contains("Choir and band perform seasonal music.") && text.endsWith("| Pine Valley High Auditorium"))
    }

    private fun openAthletics(): AthleticsFragment {
        SectionWalk.open(app, CalendarEventType.ATHLETIC)
        // Waits for exactly three games, both in the adapter and as bound rows, so the row lookups
        // below find them.
        assertTrue("games listed", app.waitFor {
            (app.currentFragment as? AthleticsFragment)?.let { it.view != null && it.adapter.itemCount == 3 && it.adapter.currentList?.dataSource?.isInvalid == false &&
                rows(app, it.binding.athleticsList).size == 3 } == true
        })
        return app.currentFragment as AthleticsFragment
    }

    @Test
    fun withNoTeamChosenAllGamesShowAndChosenTeamsShowTheirs() {
        val athletics = openAthletics()
        val label = athletics.binding.selectionLabel
        // With no team chosen, the label shows the prompt string instead of a count.
        assertEquals(app.activity.getString(R.string.choose_team_sport), label.text.toString())
        // With no team chosen, the third row's game is listed too, and it is later filtered away.
        assertTrue(text(rows(app, athletics.binding.athleticsList)[2], R.id.title).contains("Pine Valley Invitational"))

        label.performClick()
        // singleOrNull requires the dialog to be the only child fragment and already showing
        // before it is used.
        assertTrue(app.waitFor { (athletics.childFragmentManager.fragments.singleOrNull() as? MultiSelectDialog<*>)?.dialog?.isShowing == true })
        val dialog = athletics.childFragmentManager.fragments.filterIsInstance<MultiSelectDialog<*>>().single().dialog as AlertDialog
        val teams = dialog.listView
        // Checks the list items at positions 1 and 2 as taps would, using views built by the
        // dialog's own adapter. The first item stays unchecked.
        listOf(1, 2).forEach { teams.performItemClick(teams.adapter.getView(it, null, teams), it, it.toLong()) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue("the chosen teams' games", app.waitFor { athletics.adapter.itemCount == 2 })
        // Trims the label and collapses runs of whitespace to one space, so line breaks in the
        // label do not affect the comparison.
        fun shown() = label.text.toString().trim().replace(Regex("\\s+"), " ")
        assertTrue(shown(), app.waitFor { shown() == "2 ${app.activity.getString(R.string.team_sport_selected)}" })
        // The calendar first opened after the choice dots the chosen teams' game days, not the others'.
        athletics.binding.bottomNav.menu.performIdentifierAction(R.id.athletics_menu_calendar, 0)
        assertTrue("a chosen team's day dotted", app.waitFor { SectionWalk.layOut(app); dotted(athletics, "2026-12-18") })
        // A bounded wait that must never turn true: the other team's day stays undotted for the
        // whole time.
        assertFalse("another team's day dotted", app.waitFor(2000) { SectionWalk.layOut(app); dotted(athletics, "2026-12-15") })
    }

    /**
     * A day counts as dotted when its indicator's fill colour is anything but transparent. A
     * missing cell, binding or colour counts as not dotted.
     */
    private fun dotted(athletics: AthleticsFragment, date: String) = (day(athletics.binding.calendarView, date)?.getTag(R.id.dataBinding) as? CalendarDayItemBinding)
        ?.let { (it.eventIndicator.background as GradientDrawable).color?.defaultColor != Color.TRANSPARENT } == true

    @Test
    fun aDayPickedOnTheAthleticsCalendarListsItsGames() {
        val athletics = openAthletics()
        // The overlay holds the athletics calendar, and its visibility shows whether the calendar
        // is open.
        val overlay = athletics.binding.root.findViewById<View>(R.id.overlay)!!
        athletics.binding.bottomNav.menu.performIdentifierAction(R.id.athletics_menu_calendar, 0)
        assertTrue("calendar shown", app.waitFor { overlay.visibility == View.VISIBLE })
        // The neighbouring day must stay undotted, which shows that dots mark single days.
        assertTrue("game days dotted", app.waitFor { SectionWalk.layOut(app); dotted(athletics, "2026-12-18") && !dotted(athletics, "2026-12-17") })
        pickDay(athletics.binding.calendarView, "2026-12-18")
        assertTrue("the day's games", app.waitFor {
            athletics.adapter.itemCount == 1 && rows(app, athletics.binding.athleticsList).map { text(it, R.id.title) } == listOf("Varsity Girls Basketball")
        })
    }

    @Test
    fun aGameIsSharedAndDirectionsOpenTheMap() {
        val athletics = openAthletics()
        val game = rows(app, athletics.binding.athleticsList)[0]
        game.findViewById<View>(R.id.share)!!.performClick()
        val share = started()
        val text = (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share).getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        assertTrue(text, text.contains("Varsity Boys Basketball vs. Eastside") && text.contains("Main Gym"))

        game.findViewById<View>(R.id.directions)!!.performClick()
        val map = started()
        assertEquals(Intent.ACTION_VIEW, map.action)
        // Compared as the exact URI string, so the scheme and the precision of the coordinates
        // both matter.
        assertEquals("google.navigation:q=47.1951,-120.9392", map.data.toString())
    }


    @Test
    fun theSectionsEventsAreListedAndOneExpands() {
        val events = openEvents()
        // The list's first three titles are fixed in this order, and the other tests pick rows by
        // these positions.
        assertEquals(listOf("Basketball vs Eastside", "Winter Concert", "Winter Break"), events.titles().take(3))

        val concert = rows(app, events.binding.recyclerView)[1]
        // Rows start collapsed, with their details hidden until clicked.
        assertEquals(View.GONE, concert.findViewById<View>(R.id.details)!!.visibility)
        concert.performClick()
        assertTrue(app.waitFor { concert.findViewById<View>(R.id.details)!!.visibility == View.VISIBLE })
        assertEquals("Pine Valley High Auditorium", text(concert, R.id.location))
    }

    @Test
    fun anAllDayEventGoesToTheDeviceCalendarAsAllDay() {
        val events = openEvents()
        // Row 2 is taken by position, and the next line confirms it is the all-day event.
        val winterBreak = rows(app, events.binding.recyclerView)[2]
        assertEquals("Winter Break", text(winterBreak, R.id.title))
        winterBreak.performClick()
        assertTrue(app.waitFor { winterBreak.findViewById<View>(R.id.details)!!.visibility == View.VISIBLE })
        winterBreak.findViewById<View>(R.id.addToCalendar)!!.performClick()
        // The default is false, so only an explicit all-day flag passes.
        assertEquals(true, started().getBooleanExtra("allDay", false))
    }
}
