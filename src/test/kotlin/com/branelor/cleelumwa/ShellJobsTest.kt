package com.branelor.cleelumwa

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.menu.schools.OrganizationInfoFragmentPlaceholder
import calendar.CalendarEventType
import com.branelor.app.home.ui.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main shell from the app's start: sections, an unsupported section, the overlay and back. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun aSectionOfTheSchoolOpensItsGraph() {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        app.activity.onSectionSelected(CalendarEventType.NEWS)
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.newsFragment })
    }

    @Test
    fun anUnsupportedSectionSaysSoAndStaysHome() {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        app.activity.onSectionSelected(CalendarEventType.UNKNOWN)
        val message = app.activity.getString(R.string.section_not_supported)
        assertTrue(app.waitFor { shownTexts().contains(message) })
        assertEquals(R.id.homeFragment, app.navController.currentDestination?.id)
    }

    @Test
    fun backRemovesTheOverlayFirst() {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        app.activity.showFragment(OrganizationInfoFragmentPlaceholder())
        app.idle()
        val tag = OrganizationInfoFragmentPlaceholder::class.java.simpleName
        assertTrue(app.activity.supportFragmentManager.findFragmentByTag(tag) != null)

        app.activity.onBackPressed()
        app.idle()
        assertTrue(app.activity.supportFragmentManager.findFragmentByTag(tag) == null)
        assertEquals(R.id.homeFragment, app.navController.currentDestination?.id)
    }

    private fun shownTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(app.activity.window.decorView)
        return texts
    }
}
