package com.branelor.cleelumwa

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.school.forms.SectionsMenuFragment
import calendar.CalendarEventType
import com.branelor.app.home.ui.HomeFragment
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The user's way to a media section and what its screens show, for the section job tests. */
object SectionWalk {

    /** Picks the shown school's section of this type as the sections menu's click does, once the start has loaded. */
    fun open(app: AppRule, type: CalendarEventType) {
        val repository = app.activity.mainViewModel.organizationRepository
        app.awaitStartLoaded()
        // The section list fills in after the start, so it is waited for before the lookup.
        assertTrue("no $type section", app.waitFor { repository.organizationDetails.value.list.any { it.type == type } })
        // Passes the same item a click in the menu would.
        app.activity.mainViewModel.onSectionClicked(repository.organizationDetails.value.list.first { it.type == type })
    }

    /** The sections menu opened over home once the start has loaded, and the section with this name tapped. */
    fun openFromMenu(app: AppRule, name: String) {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        app.awaitStartLoaded()
        // The menu is shown directly; idling commits the transaction before the fragment is looked
        // up.
        app.activity.showFragment(SectionsMenuFragment())
        app.idle()
        // single() fails if more than one sections menu is stacked.
        val list = app.activity.supportFragmentManager.fragments.filterIsInstance<SectionsMenuFragment>().single().binding.sectionsRecyclerView
        assertTrue(app.waitFor { row(app, list, name) != null })
        row(app, list, name)!!.performClick()
    }

    /** The list's row showing [text] as the window lays it out, or null. */
    fun row(app: AppRule, list: RecyclerView, text: String): View? {
        // Idle first, so pending adapter updates are bound before the rows are read.
        app.idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> find(row) { it is TextView && it.text.toString() == text }.isNotEmpty() }
    }

    /** The next activity the app started, once started. */
    fun started(app: AppRule): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept inside the wait; a
        // second call would give the next intent or null.
        assertTrue("an activity started", app.waitFor { shadowOf(app.activity).nextStartedActivity?.also { intent = it } != null })
        return intent!!
    }

    /** Lays the window out as a phone screen does (tall enough for every row) and lets it settle. */
    fun layOut(app: AppRule, root: View = app.activity.window.decorView) {
        // 1080 by 6000 pixels, exact, so a list lays out every row instead of only those a real
        // screen fits.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 6000)
        app.idle()
    }

    /** The list's rows in adapter order, laid out. */
    fun rows(app: AppRule, list: RecyclerView): List<View> {
        layOut(app, list.rootView)
        // After recycling, child order need not be adapter order, so rows are sorted by adapter
        // position.
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
    }

    /** The text of the view with this id in [view]. */
    fun text(view: View, id: Int): String = view.findViewById<TextView>(id)!!.text.toString()

    /** Every text shown under [view]. */
    fun texts(view: View): List<String> = view.shownTexts()

    /** Every view under [view] that [matches]. */
    fun find(view: View, matches: (View) -> Boolean): List<View> {
        val found = mutableListOf<View>()
        fun walk(v: View) {
            // The view itself is checked first, then its children depth first.
            if (matches(v)) found += v
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(view)
        return found
    }
}
