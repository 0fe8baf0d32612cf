package com.branelor.cleelumwa

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarEventType
import org.junit.Assert.assertTrue

/** The user's way to a media section and what its screens show, for the section job tests. */
object SectionWalk {

    /** Picks the shown school's section of this type as the sections menu's click does. */
    fun open(app: AppRule, type: CalendarEventType) {
        val repository = app.activity.mainViewModel.organizationRepository
        app.awaitStartLoaded()
        assertTrue("no $type section", app.waitFor { repository.organizationDetails.value.list.any { it.type == type } })
        app.activity.mainViewModel.onSectionClicked(repository.organizationDetails.value.list.first { it.type == type })
    }

    /** Lays the window out as a phone screen does (tall enough for every row) and lets it settle. */
    fun layOut(app: AppRule, root: View = app.activity.window.decorView) {
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 6000)
        app.idle()
    }

    /** The list's rows in adapter order, laid out. */
    fun rows(app: AppRule, list: RecyclerView): List<View> {
        layOut(app, list.rootView)
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
    }

    /** The text of the view with this id in [view]. */
    fun text(view: View, id: Int): String = view.findViewById<TextView>(id)!!.text.toString()

    /** Every text shown under [view]. */
    fun texts(view: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) texts += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(view)
        return texts
    }

    /** Every view under [view] that [matches]. */
    fun find(view: View, matches: (View) -> Boolean): List<View> {
        val found = mutableListOf<View>()
        fun walk(v: View) {
            if (matches(v)) found += v
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(view)
        return found
    }
}
