package com.branelor.cleelumwa

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.menu.schools.OrganizationInfoFragmentPlaceholder
import app.menu.schools.SchoolsMenuAdapter
import app.menu.schools.SchoolsMenuFragment
import app.school.forms.SectionsMenuFragment
import app.ui.OnboardingDialogFragment
import calendar.CalendarEventType
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.home.ui.HomeFragment
import com.branelor.db.BlackHatDb
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.google.gson.JsonParser
import common.SettingsStore
import entity.School
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.DataStore
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** The main shell from the app's start: sections, an unsupported section, the overlay and back. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun theSectionsMenuOpensASectionOfTheSchoolAndTheSettings() {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        app.openSectionsMenu().clickRow("News")
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.newsFragment && app.overlay() == null })

        app.openSectionsMenu().binding.settingsButton.performClick()
        assertTrue(app.waitFor { app.currentFragment is SettingsFragment && app.overlay() == null })
    }

    @Test
    fun anUnsupportedSectionSaysSoAndStaysHome() {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        app.awaitStartLoaded()
        app.activity.onSectionSelected(CalendarEventType.UNKNOWN)
        val message = app.activity.getString(R.string.section_not_supported)
        // The clock moves on so that a snackbar of an earlier screen (snackbars queue app-wide) has gone.
        assertTrue(app.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); app.shownTexts().contains(message) })
        assertEquals(R.id.homeFragment, app.navController.currentDestination?.id)
    }

    @Test
    fun theChooseYourSchoolsDialogOpensFromTheFeedWithItsOnboarding() {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        app.openSectionsMenu().clickRow("Feed")
        assertTrue(app.waitFor { app.currentFragment is CombinedFeedFragment })
        (app.currentFragment as CombinedFeedFragment).binding.subscribeButton.performClick()

        assertTrue(app.waitFor { app.shownTexts().containsAll(listOf("Pine Valley School District", "Pine Valley Middle School")) })
        val fragments = app.currentFragment!!.parentFragmentManager.fragments
        assertTrue(fragments.any { it is SchoolsMenuFragment })
        assertTrue(fragments.any { it is OnboardingDialogFragment })
        assertTrue(app.shownTexts().contains(app.activity.getString(R.string.select_your_schools)))

        // Leaving the middle school keeps the district; the district, then the last, stays chosen.
        val list = fragments.filterIsInstance<SchoolsMenuFragment>().single().requireView().views().filterIsInstance<RecyclerView>().single()
        // As the dialog's list has them (its rows are laid out from it).
        val chosen = { (list.adapter as SchoolsMenuAdapter).currentList.filter { it.isActive }.map { it.id } }
        assertEquals(listOf(101L, 102L), chosen())
        list.checkBoxOf("Pine Valley Middle School").performClick()
        assertTrue(app.waitFor { chosen() == listOf(101L) })
        assertFalse(list.checkBoxOf("Pine Valley Middle School").isChecked)
        list.checkBoxOf("Pine Valley School District").performClick()
        app.waitFor(1_000) { false }
        assertTrue(list.checkBoxOf("Pine Valley School District").isChecked)
        assertEquals(listOf(101L), chosen())
        // With the middle school chosen again the district can be left; each row keeps its own school.
        list.checkBoxOf("Pine Valley Middle School").performClick()
        assertTrue(app.waitFor { chosen() == listOf(101L, 102L) })
        list.checkBoxOf("Pine Valley School District").performClick()
        assertTrue(app.waitFor { chosen() == listOf(102L) })
        val names = listOf("Pine Valley School District", "Pine Valley Middle School")
        assertTrue(app.waitFor { SectionWalk.rows(app, list).map { SectionWalk.text(it, R.id.school_name) } == names })
    }

    private fun RecyclerView.checkBoxOf(school: String): android.widget.CheckBox {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        app.idle()
        return (0 until childCount).map { getChildAt(it).views() }
            .first { row -> row.any { it is TextView && it.text.toString() == school } }
            .filterIsInstance<android.widget.CheckBox>().single()
    }

    @Test
    fun backClosesTheMenuThenLeavesASectionForTheFeedThenClosesTheApp() {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        app.openSectionsMenu()
        app.activity.onBackPressed()
        assertTrue(app.waitFor { app.overlay() == null })
        assertEquals(R.id.homeFragment, app.navController.currentDestination?.id)

        app.openSectionsMenu().clickRow("News")
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.newsFragment })
        app.activity.onBackPressed()
        // Not the district's start screen and nothing left to go back to: the school's feed.
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.combinedFeedFragment })
        assertFalse(app.activity.isFinishing)

        app.activity.onBackPressed()
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun backRemovesTheOverlayFirst() {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        // Once the start has shown its section (which removes an overlay).
        app.awaitStartLoaded()
        app.activity.showFragment(OrganizationInfoFragmentPlaceholder())
        val tag = OrganizationInfoFragmentPlaceholder::class.java.simpleName
        assertTrue(app.waitFor { app.activity.supportFragmentManager.findFragmentByTag(tag) != null })

        app.activity.onBackPressed()
        assertTrue(app.waitFor { app.activity.supportFragmentManager.findFragmentByTag(tag) == null })
        assertEquals(R.id.homeFragment, app.navController.currentDestination?.id)
    }
}

/** The Schools button's menu, with a third school the user left: my schools, all schools, and a school tapped shown. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a tall screen: every school's row is laid out
class ShellSchoolsMenuJobsTest {

    init {
        BlackHatDb.build(RuntimeEnvironment.getApplication()).apply {
            runBlocking { organizationDao().insertHeader(School(103L, "Pine Valley High School", "high", "", false, false, false, "", "")) }
            close()
        }
    }

    @get:Rule
    val app = AppRule(dataFolder = Files.createTempDirectory("schools").toFile().also { folder ->
        DataStore.defaultFolder().copyRecursively(folder)
        val schools = JsonParser.parseString(File(folder, "schools.json").readText()).asJsonArray
        schools.add(JsonParser.parseString("""{"id": 103, "parent_organization_id": 1946, "name": "Pine Valley High School",
            "organization_alias": "high", "sections": [{"id": 5201, "name": "Home", "type": "HOME", "position": 0}]}"""))
        File(folder, "schools.json").writeText(schools.toString())
    })

    @Test
    fun theSchoolsButtonShowsMySchoolsThenAllSchoolsAndTheSchoolTapped() {
        app.awaitStartLoaded()
        app.activity.binding.actionButton.performClick()
        assertTrue(app.waitFor { app.overlay() is OrganizationInfoFragmentPlaceholder })
        val menu = (app.overlay() as OrganizationInfoFragmentPlaceholder).binding
        val names = { SectionWalk.rows(app, menu.recyclerView).map { SectionWalk.text(it, R.id.school_name) } }
        val mine = listOf("Pine Valley School District", "Pine Valley Middle School")
        assertTrue(app.waitFor { names() == mine })
        menu.actionButton.performClick()
        assertTrue(app.waitFor { names() == mine + "Pine Valley High School" })
        menu.actionButton.performClick()
        assertTrue(app.waitFor { names() == mine })

        menu.recyclerView.clickRow("Pine Valley Middle School")
        assertTrue(app.waitFor { app.activity.binding.titleText.text == "Pine Valley Middle School" })
        val sections = app.activity.mainViewModel.organizationRepository.organizationDetails.value.list
        assertTrue(sections.any { it.type == CalendarEventType.DINING })
    }
}

/** A signed-in user starts in rooms; the switch goes to the media side and back. */
@RunWith(RobolectricTestRunner::class)
class ShellRoomsSwitchJobsTest {

    @get:Rule
    val app = AppRule(signIn = "j.okafor@example.org" to "Chalkboard-7")

    @Test
    fun theSwitchTurnsFromRoomsToMediaAndBack() {
        val modeSwitch = app.activity.binding.modeSwitch
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.streams_fragment })
        app.awaitStartLoaded()
        assertTrue(app.waitFor { modeSwitch.visibility == View.VISIBLE && modeSwitch.isChecked })

        modeSwitch.performClick()
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })

        modeSwitch.performClick()
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.streams_fragment })
    }
}

/** The default school's sections in the menu: its forms v2 open through the graph's global action. */
@RunWith(RobolectricTestRunner::class)
class ShellDefaultSchoolJobsTest {

    @get:Rule
    val app = AppRule(preferences = mapOf("welcome_back_seen" to true, "default_school_id" to 102L))

    @Test
    fun theMenuOfTheDefaultSchoolOpensItsForms() {
        assertTrue(app.waitFor { app.activity.binding.titleText.text == "Pine Valley Middle School" })
        val menu = app.openSectionsMenu()
        assertTrue(app.waitFor { menu.adapter.itemCount == 7 })
        menu.clickRow("Forms")
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.formsV2Fragment })
    }
}

/** On the terms of use, back does not leave them: they have to be accepted first. */
@RunWith(RobolectricTestRunner::class)
class ShellTermsBackJobsTest {

    @get:Rule
    val app = AppRule(signIn = "pat.rivera@example.org" to "Maple-Leaf-42")

    @Test
    fun backStaysOnTheTerms() {
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.termsOfUseFragment })
        app.activity.onBackPressed()
        app.idle()
        assertEquals(R.id.termsOfUseFragment, app.navController.currentDestination?.id)
        assertFalse(app.activity.isFinishing)
    }
}

/** A push's content opens the deep link screen on the media side, with the school's notifications. */
@RunWith(RobolectricTestRunner::class)
class ShellDeepLinkJobsTest {

    @get:Rule
    val app = AppRule(extras = mapOf("content" to """{"id":"880"}""", "content_type" to "media_news"))

    @Test
    fun aNotificationsContentOpensTheDeepLinkScreen() {
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.deepLinkNotificationsFragment })
        assertTrue(app.currentFragment is NotificationsFragment)
        assertTrue(app.waitFor { SectionWalk.layOut(app); "School starts two hours late due to snow." in app.shownTexts() })
    }
}

/** A push with only open_notifications_section opens the school's notifications section. */
@RunWith(RobolectricTestRunner::class)
class ShellNotificationsSectionJobsTest {

    @get:Rule
    val app = AppRule(extras = mapOf("open_notifications_section" to 1L))

    @Test
    fun theNotificationsSectionOpensOnce() {
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.notificationsFragment })
        assertFalse(app.activity.openNotificationsSection)
    }
}

/** A content without its type is no deep link, and a content keeps the notifications section shut. */
@RunWith(RobolectricTestRunner::class)
class ShellHalfDeepLinkJobsTest {

    @get:Rule
    val app = AppRule(extras = mapOf("content" to """{"id":"7"}""", "open_notifications_section" to 1L))

    @Test
    fun theAppStartsAtTheSchoolsHome() {
        assertTrue(app.waitFor { app.activity.binding.titleText.text == "Pine Valley School District" })
        app.waitFor(1_000) { false }
        assertEquals(R.id.homeFragment, app.navController.currentDestination?.id)
        assertFalse(app.activity.hasDeepLinkContent || app.activity.openNotificationsSection)
    }
}

/** The first start after the update: the welcome dialog, and this phone registered with the SKU. */
@RunWith(RobolectricTestRunner::class)
class ShellFirstStartJobsTest {

    init {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "phone-42")
    }

    @get:Rule
    val app = AppRule(preferences = emptyMap())

    @Test
    fun theWelcomeShowsUntilGotItAndThePhoneIsRegistered() {
        assertTrue(app.waitFor { app.shownTexts().contains(app.activity.getString(R.string.welcome_back)) })
        val welcome = app.activity.supportFragmentManager.fragments.filterIsInstance<OnboardingDialogFragment>().single()
        welcome.binding.gotIt.performClick()
        assertTrue(app.waitFor { !app.shownTexts().contains(app.activity.getString(R.string.welcome_back)) })
        assertTrue(SettingsStore.preferencesOf(app.activity).getBoolean("welcome_back_seen", false))

        val db = BlackHatDb.build(app.activity)
        assertTrue(app.waitFor { runBlocking { db.itemDao().getCurrent() }?.phoneUuid == "phone-42" })
        assertEquals("1033WA", runBlocking { db.itemDao().getCurrent() }!!.sku)
        db.close()
    }

    @Test
    fun theWelcomeKeepsItsTextsWhenTheScreenIsRecreated() {
        assertTrue(app.waitFor { app.shownTexts().contains(app.activity.getString(R.string.welcome_back)) })
        app.controller.recreate()
        app.idle()
        val welcomes = app.activity.supportFragmentManager.fragments.filterIsInstance<OnboardingDialogFragment>()
        assertTrue(welcomes.isNotEmpty())
        welcomes.forEach { assertEquals(app.activity.getString(R.string.welcome_back), it.binding.title.text.toString()) }
    }
}

/** The fragment shown over the nav host (the sections menu and other overlays), if any. */
internal fun AppRule.overlay(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fl_main_activity_fragments_container)

/**
 * Waits until the start's loading background is gone: the schools and their sections have come, and the
 * app follows a section chosen only then (the start's own section would also remove an overlay opened before).
 */
internal fun AppRule.awaitStartLoaded() =
    assertTrue("the start still loads", waitFor { activity.binding.loadingBackground.visibility != View.VISIBLE })

/** Taps the toolbar's menu button and waits for the sections menu to list the school's sections. */
internal fun AppRule.openSectionsMenu(): SectionsMenuFragment {
    awaitStartLoaded()
    val description = activity.getString(R.string.sections_menu)
    activity.binding.toolbar.views().first { it.contentDescription == description }.performClick()
    assertTrue(waitFor { (overlay() as? SectionsMenuFragment)?.adapter?.itemCount ?: 0 > 0 })
    return overlay() as SectionsMenuFragment
}

internal fun SectionsMenuFragment.clickRow(text: String) = binding.sectionsRecyclerView.clickRow(text)

/** Lays the list out and taps the row that shows [text], once there (for at most 10 s). */
internal fun RecyclerView.clickRow(text: String) {
    var row: View? = null
    assertTrue("no row shows $text", waitFor {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // The rows' data bindings run on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        row = (0 until childCount).map { getChildAt(it) }
            .firstOrNull { row -> row.views().any { it is TextView && it.text.toString() == text } }
        row != null
    })
    row!!.performClick()
}

internal fun View.views(): List<View> =
    listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).views() } else emptyList()

/** The texts of every window shown (the activity's and its dialogs'). */
internal fun AppRule.shownTexts(): List<String> =
    (listOf(activity.window.decorView) + activity.supportFragmentManager.fragments.allDialogs())
        .flatMap { it.views() }.filterIsInstance<TextView>().map { it.text.toString() }

private fun List<Fragment>.allDialogs(): List<View> = flatMap { fragment ->
    listOfNotNull((fragment as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView) +
        fragment.childFragmentManager.fragments.allDialogs()
}
