package com.branelor.cleelumwa

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.assessment.binding.StreamsBinding
import app.ui.bindings.AssessmentListBindingBase
import calendar.CalendarEventType
import com.branelor.app.application.auto_subscribe.AutoSubscribeWorker
import com.branelor.app.application.fcm.BlackHatFirebaseMessagingService
import com.branelor.app.home.ui.HomeFragment
import com.branelor.classwork.ui.ClassworkListFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.news.ui.NewsFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Notifications from the app's start: the list, a push message, the auto-subscribe worker, badge counts. */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobsTest {

    /**
     * No rule annotation here: the chain below runs this rule inside the step that writes the
     * phone's id.
     */
    val app = AppRule()

    /** The phone's id is known before the start, so the app keeps its device row (the worker subscribes it). */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "phone-7")
        // The id is written while the chain is applied, before the app rule starts. The test
        // statement itself runs unchanged.
        base
    }).around(app)

    @Test
    fun theNewsBellListsTheSchoolsNotificationsAndAPullRefreshesThem() {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment && schoolShown() })
        // The sections menu's News, then its bell: the school's notifications, whichever section is shown.
        SectionWalk.open(app, CalendarEventType.NEWS)
        assertTrue(app.waitFor { (app.currentFragment as? NewsFragment)?.view != null })
        (app.currentFragment as NewsFragment).binding.toolbar.menu.performIdentifierAction(R.id.menu_notifications, 0)
        assertTrue(app.waitFor { (app.currentFragment as? NotificationsFragment)?.view != null })
        assertTrue(app.waitFor { "School starts two hours late due to snow." in shownTexts() })

        // The first row changes only on the server, so the new text can show only after the
        // refresh fetches again.
        app.server.data.rows("notifications").first().addProperty("message", "Snow day: school is closed.")
        val swipe = (app.currentFragment as NotificationsFragment).binding.swipeRefresh
        // Calling the listener directly does not show the spinner, so it is set here; the last
        // wait checks that the refresh clears it.
        swipe.isRefreshing = true
        // The swipe's listener, as a pull calls it.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(app.waitFor { "Snow day: school is closed." in shownTexts() })
        assertTrue(app.waitFor { !swipe.isRefreshing })
    }

    @Test
    fun aPushIsShownAndItsTapOpensTheNotificationsSection() {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        // The service is created but not bound, and its message callback is called directly.
        val service = Robolectric.buildService(BlackHatFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(push("title" to "Snow day", "message" to "School is closed today.", "secondary_organization_id" to "101"))

        // single() fails if there is no notification or more than one.
        val shown = shadowOf(notificationManager()).allNotifications.single()
        assertEquals("Default", shown.channelId)
        assertEquals("Snow day", shadowOf(shown).contentTitle)
        assertEquals("School is closed today.", shadowOf(shown).contentText)

        // The tap starts the app with the push's intent.
        val tapped = Robolectric.buildActivity(MainActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup()
        try {
            val host = tapped.get().supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
            // The nav host's primary navigation fragment is the destination being shown.
            assertTrue(app.waitFor { host.childFragmentManager.primaryNavigationFragment is NotificationsFragment })
            assertTrue(app.waitFor { "School starts two hours late due to snow." in shownTexts(tapped.get()) })
        } finally {
            // The second activity is torn down so that it does not outlive the test.
            tapped.pause().stop().destroy()
        }
    }

    @Test
    fun theStartSubscribesTheFirstSchoolsPushGroups() {
        // This is a longer wait, since the worker runs only after the start.
        assertTrue(app.waitFor(20_000) { app.server.data.rows("group_subscriptions").size == 2 })
        // The ids are sorted because the rows' order is not fixed.
        assertEquals(listOf(301L, 302L), app.server.data.rows("group_subscriptions").map { it.get("notification_group_id").asLong }.sorted())
        val prefs = common.SettingsStore.preferencesOf(app.activity)
        assertTrue(app.waitFor { prefs.getBoolean("subscribed_to_first_org_push_groups", false) })
        val work = WorkManager.getInstance(app.activity)
        fun states() = work.getWorkInfosByTag(AutoSubscribeWorker::class.java.name).get().map { it.state }
        // The worker's work is tagged with its class name. Exactly one run is expected, and it
        // must have succeeded.
        assertTrue(app.waitFor { states() == listOf(WorkInfo.State.SUCCEEDED) })
    }

    /** The loading overlay is gone: the school and its sections have come. */
    private fun schoolShown() = app.activity.binding.loadingBackground.visibility == View.GONE

    private fun push(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })

    private fun notificationManager() =
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun shownTexts(activity: android.app.Activity = app.activity): List<String> {
        val root = activity.window.decorView
        // The view tree is laid out at a fixed 1080×1920 first, because a RecyclerView binds its
        // rows only on layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root.shownTexts()
    }
}

/**
 * Badge counts from the first start of a signed-in teacher's app (the badges address comes with the client
 * settings the start fetches): opening a class's stream resets its badge at the school's server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BadgeCountsJobsTest {

    @get:Rule
    val app = AppRule(signIn = "j.okafor@example.org" to "Chalkboard-7")

    private val rooms = Rooms(app)

    /**
     * The badge row must exist on the server, or the !! fails the test.
     */
    private fun count(id: String) = app.server.data.find("badges", id)!!.get("count").asInt

    /** The shown texts of the section menu's row titled [title] (its name, then its count when it has one). */
    private fun menuRow(title: String): List<String>? = rooms.menu()?.binding?.rvClassSections
        ?.takeIf { it.childCount == 4 }?.rows()?.firstOrNull { it.firstOrNull() == title }

    @Test
    fun openingAClassStreamResetsItsBadgeAndShowsItsCount() {
        rooms.stream()
        // Opened again once the start's client settings have given the badges address (a reset sent before it is lost).
        assertTrue(app.waitFor { common.SettingsStore.preferencesOf(app.activity).contains(common.SettingsStore.KEY_BADGES_URL) })
        rooms.openSection("Class info")
        rooms.openSection("Stream")
        val stream = rooms.stream().binding as StreamsBinding
        // Life Science 7's stream badge; other users' badges stay.
        assertTrue(app.waitFor(20_000) { count("3") == 0 })
        assertEquals(listOf(3, 1), listOf(count("1"), count("2")))
        // The count is set again on every try, because a push sent before the badges socket is
        // subscribed is lost. A failure prints the last text shown.
        assertTrue(stream.postCountText.text.toString(), app.waitFor { app.server.badges.setCount("3", 2); stream.postCountText.text.toString() == "2 posts" })
    }

    @Test
    fun theSectionMenuShowsTheClassworkCountAndOpeningClassworkResetsIt() {
        rooms.stream()
        app.activity.binding.bottomMenu.performClick()
        // The server's count of Life Science 7's classwork, on its row of the bottom menu's sections.
        assertTrue("${menuRow("Classwork")}", app.waitFor(20_000) { menuRow("Classwork") == listOf("Classwork", "4") })
        // A count the server pushes on the badges socket (again until the app's subscription has started).
        assertTrue("${menuRow("Classwork")}", app.waitFor(20_000) {
            app.server.badges.setCount("4", 5)
            menuRow("Classwork") == listOf("Classwork", "5")
        })

        rooms.menu()!!.binding.rvClassSections.rowWith("Classwork").performClick()
        // Choosing a row also closes the menu.
        assertTrue(app.waitFor { app.currentFragment is ClassworkListFragment && rooms.menu() == null })
        assertTrue(app.waitFor { count("4") == 0 })
        val classwork = (app.currentFragment as ClassworkListFragment).binding as AssessmentListBindingBase
        assertTrue(classwork.filterChip.text.toString(), app.waitFor { classwork.filterChip.text.toString() == "0 posts" })
        app.activity.binding.bottomMenu.performClick()
        // With the count at 0, the row shows only its title.
        assertTrue("${menuRow("Classwork")}", app.waitFor { menuRow("Classwork") == listOf("Classwork") })
    }
}
