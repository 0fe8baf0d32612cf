/*
 * Opens the staff and dining sections through SectionWalk and checks their lists, the filters
 * sheet, contact intents and web-view navigation. The rule seeds preferences before the start so
 * that a chosen school is already set. openStaff and openDining wait until their adapters hold
 * items, and openMember builds on openStaff to tap a row and return the member's bottom sheet.
 * Filters open from the toolbar's filter item as a FiltersBottomSheet child, and chips are found
 * there by their text. Started intents and permission requests are read from Robolectric shadows,
 * and web-view URLs are read from the navigation back stack's arguments.
 */
package com.branelor.cleelumwa

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import app.filters.FiltersBottomSheet
import calendar.CalendarEventType
import com.branelor.cleelumwa.SectionWalk.rows
import com.branelor.cleelumwa.SectionWalk.text
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the app's start, with the middle school (its staff and dining sections) as the
 * school chosen before: the staff directory and its department filter, a staff member's sheet
 * (call, e-mail, link) and the dining menus (filter, disclaimer, statement).
 */
@RunWith(RobolectricTestRunner::class)
class StaffAndDiningJobsTest {

    @get:Rule
    val app = AppRule(preferences = mapOf("welcome_back_seen" to true, "default_school_id" to 102L))

    private fun openStaff(): StaffFragment {
        SectionWalk.open(app, CalendarEventType.STAFF)
        // A view and items in the adapter mean the directory's first data has arrived.
        assertTrue("directory listed", app.waitFor {
            (app.currentFragment as? StaffFragment)?.let { it.view != null && it.adapter.itemCount > 0 } == true
        })
        return app.currentFragment as StaffFragment
    }

    /**
     * Names are read in row order from each laid-out row's staff_name view.
     */
    private fun StaffFragment.names() = rows(app, binding.staffList).map { text(it, R.id.staff_name) }

    private fun StaffFragment.pickDepartment(name: String) {
        // The sheet stays open as a department is picked: the next one is picked in it.
        if (childFragmentManager.fragments.none { it is FiltersBottomSheet }) {
            binding.toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
        }
        // chip() is looked up anew on each call because the sheet and its chips can appear after
        // the menu tap; it is null with no sheet and with no or several chips of that name.
        fun chip() = childFragmentManager.fragments.filterIsInstance<FiltersBottomSheet>().singleOrNull()
            ?.let { sheet -> SectionWalk.find(sheet.binding.cgFilters) { it is TextView && it.text == name }.singleOrNull() }
        assertTrue("the department $name in the sheet", app.waitFor { chip() != null })
        chip()!!.performClick()
        // idle lets the filter apply before the caller reads the list.
        app.idle()
    }

    @Test
    fun theDirectoryIsFilteredByDepartmentAndADepartmentWithNoStaffShowsTheEmptyText() {
        val staff = openStaff()
        // All three members are listed in this order before any filter.
        assertTrue("${staff.names()}", app.waitFor { staff.names() == listOf("Dana Whitfield", "Miguel Serrano", "Ruth Kamau") })
        val empty = staff.binding.root.findViewById<View>(R.id.empty_text)!!
        // The empty text stays GONE while there are rows.
        assertTrue(app.waitFor { empty.visibility == View.GONE })

        staff.pickDepartment("Science")
        // The department has one member, so one row remains.
        assertTrue("${staff.names()}", app.waitFor { staff.adapter.itemCount == 1 && staff.names() == listOf("Ruth Kamau") })

        staff.pickDepartment("Music")
        // isShown needs the view and all of its ancestors visible, which is stricter than its own
        // visibility alone.
        assertTrue("the empty text and no rows", app.waitFor { empty.isShown && staff.adapter.itemCount == 0 })
    }

    private fun openMember(position: Int): StaffDetailBottomSheet {
        val staff = openStaff()
        // The row at the given position must be laid out before it can be clicked.
        assertTrue("rows", app.waitFor { rows(app, staff.binding.staffList).size > position })
        rows(app, staff.binding.staffList)[position].performClick()
        // Both the destination and a resumed sheet are awaited, so the sheet's binding can be
        // used.
        assertTrue("member sheet", app.waitFor {
            app.navController.currentDestination?.id == R.id.staffDetailBottomSheet &&
                staff.parentFragmentManager.fragments.any { it is StaffDetailBottomSheet && it.isResumed }
        })
        // single() throws if more than one sheet is open.
        return staff.parentFragmentManager.fragments.filterIsInstance<StaffDetailBottomSheet>().single()
    }

    @Test
    fun aCallWaitsForThePhonePermission() {
        val sheet = openMember(0)
        assertTrue(app.waitFor { text(sheet.binding.root, R.id.staff_name) == "Dana Whitfield" })
        sheet.binding.callButton.performClick()
        app.idle()
        // Without the permission, no call is started yet.
        assertTrue(shadowOf(app.activity).nextStartedActivity?.action != Intent.ACTION_CALL)
        val asked = shadowOf(app.activity).lastRequestedPermission
        // Only the phone permission is asked for.
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())

        // The grant is made in the shadow and the result is delivered by hand, as no system dialog
        // answers under Robolectric.
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        app.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        app.idle()
        val call = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // Once granted, the call goes to the member's number.
        assertEquals("tel:555-0101", call.data.toString())
    }

    @Test
    fun aMemberIsEmailedAndTheLinkOpensInTheWebView() {
        val sheet = openMember(0)
        sheet.binding.emailButton.performClick()
        app.idle()
        val mail = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The e-mail goes straight to the member's address, not through a chooser.
        assertEquals("mailto:d.whitfield@example.org", mail.data.toString())

        sheet.binding.linkButton.performClick()
        assertTrue("web view", app.waitFor { app.navController.currentDestination?.id == R.id.webViewFragment })
        // The link's URL argument is the server's base URL plus the member's page path.
        assertEquals(app.server.baseUrl + "staff/whitfield", app.navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    private fun openDining(): DiningFragment {
        SectionWalk.open(app, CalendarEventType.DINING)
        assertTrue("menus listed", app.waitFor {
            (app.currentFragment as? DiningFragment)?.let { it.view != null && it.adapter.itemCount > 0 && it.adapter.currentList?.dataSource?.isInvalid == false } == true
        })
        return app.currentFragment as DiningFragment
    }

    @Test
    fun theMenusShowDayByDayWithTheUsdaDisclaimerAndADayWithNoLunchHidesIt() {
        val dining = openDining()
        assertTrue("disclaimer", app.waitFor { dining.binding.disclaimer.text.isNotEmpty() })
        // The disclaimer shows the app's own string resource.
        assertEquals(app.activity.getString(R.string.usda_disclaimer), dining.binding.disclaimer.text.toString())
        // Three days must be laid out before rows are indexed.
        assertTrue("days", app.waitFor { rows(app, dining.binding.diningList).size == 3 })
        val days = rows(app, dining.binding.diningList)
        val lunch = days[0].findViewById<TextView>(R.id.lunch_text)!!
        assertEquals(View.VISIBLE, lunch.visibility)
        assertTrue(lunch.text.toString(), lunch.text.contains("Chicken wrap, carrots"))
        // The second day has no lunch, so its lunch text is GONE.
        assertEquals(View.GONE, days[1].findViewById<View>(R.id.lunch_text)!!.visibility)
    }

    @Test
    fun aMenuChosenInTheFiltersSheetListsItsDays() {
        val dining = openDining()
        // The filters are awaited before the sheet opens, so its chips exist.
        assertTrue("menus to filter by", app.waitFor { !dining.viewModel.filtersMutable.value.isNullOrEmpty() })
        dining.binding.toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
        fun chip() = dining.childFragmentManager.fragments.filterIsInstance<FiltersBottomSheet>().singleOrNull()
            ?.let { sheet -> SectionWalk.find(sheet.binding.cgFilters) { it is TextView && it.text == "Middle School" }.singleOrNull() }
        assertTrue("the menu in the sheet", app.waitFor { chip() != null })
        chip()!!.performClick()
        assertTrue("the menu's days", app.waitFor {
            // Choosing the menu leaves one day, which shows its breakfast.
            dining.adapter.itemCount == 1 && text(rows(app, dining.binding.diningList)[0], R.id.breakfast_text).contains("Breakfast burrito")
        })
    }

    @Test
    fun theStatementOpensInTheWebView() {
        val dining = openDining()
        dining.binding.statement.performClick()
        // Tapping the statement navigates to the in-app web view.
        assertTrue("web view", app.waitFor { app.navController.currentDestination?.id == R.id.webViewFragment })
        // The URL argument is a fixed address, not the server's.
        assertEquals("https://www.usda.gov/non-discrimination-statement",
            app.navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }
}
