/*
 * Robolectric tests that open the settings from the start screen and check what they show and
 * store. Several classes each configure their own AppRule: seeded notification groups, a signed-in
 * user, or preferences with a language the district lacks. Choices go through the settings'
 * dialogs, which openSettings and dialog() find in the settings fragment's parent fragment
 * manager. Results are checked on the settings' texts and in SettingsStore's preferences.
 */
package com.branelor.cleelumwa

import android.content.DialogInterface
import android.view.View
import android.widget.CheckedTextView
import androidx.appcompat.app.AlertDialog
import app.auth.AuthRepository
import com.branelor.app.home.ui.HomeFragment
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.db.BlackHatDb
import com.branelor.media.settings.ui.SettingsFragment
import common.Resource
import common.SettingsStore
import entity.NotificationGroup
import filter.FilterDialogFragment
import kotlinx.coroutines.runBlocking
import multiselect.MultiSelectDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings from the app's start (the sections menu's settings button). */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    /**
     * This init block is declared before the rule property, so it runs first during construction,
     * before the rule starts the app. The database is closed after the insert, leaving the app to
     * open its own.
     */
    init {
        // This device subscribed to one of the district's groups earlier (and left another).
        BlackHatDb.build(RuntimeEnvironment.getApplication()).apply {
            // The DAO insert suspends, so it is run to completion here.
            runBlocking {
                groupDao().insertAll(listOf(NotificationGroup(301L, "District announcements", true, 101L), NotificationGroup(302L, "Weather closures", false, 101L)))
            }
            close()
        }
    }

    @get:Rule
    val app = AppRule()

    private fun openSettings() = app.openSettings()

    /**
     * Binds the shared dialog() helper to this class's rule.
     */
    private inline fun <reified T> SettingsFragment.dialog(): T = dialog<T>(app)

    @Test
    fun theSchoolAndPushGroupCountsShow() {
        val settings = openSettings()
        assertTrue(app.waitFor { settings.binding.schoolCountText.text == "2 schools" })
        // Of the two seeded groups, only the one stored with true is counted, giving "1 group".
        assertTrue(app.waitFor { settings.binding.groupCount.text == "1 group" })
    }

    @Test
    fun theDefaultLanguageChanges() {
        val settings = openSettings()
        assertTrue(app.waitFor { settings.binding.languageText.text == "English" })
        settings.binding.defaultLanguage.performClick()
        // Picking a row is enough: the dialog closes without a confirm button (checked at 316).
        settings.dialog<FilterDialogFragment<*>>().binding.itemsList.clickRow("Español")

        assertTrue(app.waitFor { settings.binding.languageText.text == "Español" })
        assertTrue(app.waitFor { settings.parentFragmentManager.fragments.none { it is FilterDialogFragment<*> } })
        // The language is stored as JSON, so only its code field is checked and the key order does
        // not matter.
        assertTrue(SettingsStore.preferencesOf(app.activity).getString("app_language", null)!!.contains("\"code\":\"es\""))
    }

    @Test
    fun theDefaultOrganizationChanges() {
        val settings = openSettings()
        assertTrue(app.waitFor { settings.binding.schoolCountText.text == "2 schools" })
        settings.binding.defaultOrganization.performClick()
        settings.dialog<FilterDialogFragment<*>>().binding.itemsList.clickRow("Pine Valley Middle School")

        assertTrue(app.waitFor { settings.binding.organizationText.text == "Pine Valley Middle School" })
        // 102 is the id of Pine Valley Middle School.
        assertEquals(102L, SettingsStore.preferencesOf(app.activity).getLong("default_school_id", -1L))
    }

    @Test
    fun myOrganizationsChosenAreCounted() {
        val settings = openSettings()
        assertTrue(app.waitFor { settings.binding.schoolCountText.text == "2 schools" })
        settings.binding.myOrganizations.performClick()
        // The multi-select fragment's dialog is an AlertDialog, which gives access to its list
        // view and buttons.
        val dialog = settings.dialog<MultiSelectDialog<*>>().dialog as AlertDialog
        assertTrue(app.waitFor { dialog.isShowing })
        // The dialog's list ticks a row's check only as it lays the row out (AlertController's adapter).
        val list = dialog.listView
        // Toggles row 1. With both schools chosen before, confirming drops the count from 2 to 1.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1L)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(app.waitFor { settings.binding.schoolCountText.text == "1 school" })
    }

}

/** Signing out in the settings leaves the user signed out: the rooms switch asks to sign in again. */
@RunWith(RobolectricTestRunner::class)
class SettingsSignOutJobsTest {

    /**
     * A signed-in start lands on the rooms side (streams_fragment), so the switch is used first to
     * reach home.
     */
    @get:Rule
    val app = AppRule(signIn = "j.okafor@example.org" to "Chalkboard-7")

    @Test
    fun signOutFromTheSettings() {
        val modeSwitch = app.activity.binding.modeSwitch
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.streams_fragment })
        modeSwitch.performClick()
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        app.openSectionsMenu().binding.settingsButton.performClick()
        assertTrue(app.waitFor { app.currentFragment is SettingsFragment })

        (app.currentFragment as SettingsFragment).binding.signOut.performClick()
        // Signed out shows as a Success whose data is false; the token key is cleared and the
        // switch is unchecked.
        assertTrue(app.waitFor { (app.activity.viewModel.userState.value as? Resource.Success)?.data == false })
        assertTrue(app.waitFor { !modeSwitch.isChecked })
        assertEquals(null, SettingsStore.preferencesOf(app.activity).getString(AuthRepository.KEY_TOKEN, null))
        modeSwitch.performClick()
        // With no user left, switching to rooms asks to sign in.
        assertTrue(app.waitFor { app.currentFragment is LoginFragment })
    }
}

/**
 * With the saved language not among the district's none is chosen; with no default organization
 * saved yet the district's first school is the default.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsNothingChosenYetJobsTest {

    /**
     * French is not among the district's two languages, and no default_school_id is set.
     */
    @get:Rule
    val app = AppRule(preferences = mapOf("welcome_back_seen" to true, "app_language" to """{"id":9,"name":"Français","code":"fr"}"""))

    /**
     * Lays the list out at 1080 by 1920 so its rows exist as children, then reads each row's
     * check. Each child must be a CheckedTextView, or the cast fails.
     */
    private fun FilterDialogFragment<*>.checkedRows(): List<Boolean> {
        val list = binding.itemsList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { (list.getChildAt(it) as CheckedTextView).isChecked }
    }

    @Test
    fun noLanguageIsChosenAndTheFirstSchoolIsTheDefaultOrganization() {
        val settings = app.openSettings()
        assertTrue(app.waitFor { settings.binding.schoolCountText.text == "2 schools" })
        assertEquals("", settings.binding.languageText.text.toString())
        // With no default saved, the district (the first school) shows as the default
        // organization.
        assertEquals("Pine Valley School District", settings.binding.organizationText.text.toString())
        assertTrue(app.waitFor { settings.viewModel.languages.value.size == 2 })

        settings.binding.defaultLanguage.performClick()
        val languages = settings.dialog<FilterDialogFragment<*>>(app)
        assertEquals(listOf(false, false), languages.checkedRows())
        // Clear closes the dialog, and the language text stays empty.
        languages.binding.clearButton.performClick()
        assertTrue(app.waitFor { settings.parentFragmentManager.fragments.none { it is FilterDialogFragment<*> } })
        assertEquals("", settings.binding.languageText.text.toString())

        settings.binding.defaultOrganization.performClick()
        // Only the first row, the district, is checked.
        assertEquals(listOf(true, false), settings.dialog<FilterDialogFragment<*>>(app).checkedRows())
    }
}

/** From the start to the settings: the sections menu's settings button. */
internal fun AppRule.openSettings(): SettingsFragment {
    // Starts from home, where the sections menu and its settings button are reachable.
    assertTrue(waitFor { currentFragment is HomeFragment })
    openSectionsMenu().binding.settingsButton.performClick()
    assertTrue(waitFor { currentFragment is SettingsFragment })
    return currentFragment as SettingsFragment
}

internal inline fun <reified T> SettingsFragment.dialog(app: AppRule): T {
    // Waits for a fragment of type T, then requires exactly one: single() fails if two are open.
    assertTrue(app.waitFor { parentFragmentManager.fragments.any { it is T } })
    return parentFragmentManager.fragments.filterIsInstance<T>().single()
}
