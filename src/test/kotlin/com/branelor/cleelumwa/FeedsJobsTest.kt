/*
 * Drives the home screen and the feed sections under Robolectric through AppRule, which exposes
 * the activity, navigation, polling and a fake server whose data the tests edit. Tests reach a
 * section the way a user does, through openSection, and wait for dialog fragments with awaitDialog
 * until they are resumed. File-level helpers lay a RecyclerView out in a tall fixed box so its
 * rows exist, then gather the texts of visible text views. Another helper reads
 * SwipeRefreshLayout's private listener by reflection so a pull can be simulated without a
 * gesture. Server edits followed by refreshes or filters check that the UI shows the server's
 * current data and its empty states.
 */
package com.branelor.cleelumwa

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.filters.FiltersBottomSheet
import app.menu.schools.SchoolsMenuFragment
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.home.ui.HomeFragment
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.gallery.GalleryActivity
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import common.SettingsStore
import filter.FilterDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The media feeds from the app's start: home, combined feed, its filter, the subscribe prompt, live feed, filters, gallery. */
@RunWith(RobolectricTestRunner::class)
class FeedsJobsTest {

    /**
     * Every test here goes through AppRule: the activity, navigation, server data and waitFor
     * polling.
     */
    @get:Rule
    val app = AppRule()

    @Test
    fun homeShowsTheSchoolsSectionsAsTabsAndAPullShowsWhatTheServerHoldsNow() {
        // The start's data must load before the tab count means anything.
        app.awaitStartLoaded()
        // ?: 0 keeps the wait false while the fragment or binding is missing. Seven tabs are Home
        // plus the six sections listed below.
        assertTrue(app.waitFor { ((app.currentFragment as? HomeFragment)?.binding?.homeTabs?.tabCount ?: 0) == 7 })
        val home = app.currentFragment as HomeFragment
        val tabs = home.binding.homeTabs
        fun titles() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("Home", "News", "Events", "Notifications", "Feed", "Live Feed", "Athletics"), titles())
        assertEquals(0, tabs.selectedTabPosition)

        // Renames the second section of school "101" on the server, which is the source for tab 1,
        // so a refetch shows a changed title.
        app.server.data.find("schools", "101")!!.getAsJsonArray("sections")[1].asJsonObject.addProperty("name", "District News")
        val refresh = home.binding.swipeRefreshLayout
        // A moment later, as a user pulls: a fetch of the start still under way has answered by then.
        app.waitFor(1_500) { false }
        // Sets the spinner the way a real pull does, so the wait below can see the refresh finish
        // when it clears.
        refresh.isRefreshing = true
        // Calls the listener a pull gesture would call, without performing a drag.
        refreshListener(refresh).onRefresh()
        // Gets a long timeout because the refresh goes back to the server. Both the finished
        // spinner and the new title are required.
        assertTrue(titles().toString(), app.waitFor(20_000) { !refresh.isRefreshing && titles()[1] == "District News" })
        // A pull refreshes in place and never navigates away from home.
        assertEquals(R.id.homeFragment, app.navController.currentDestination?.id)
    }

    @Test
    fun aSectionsTabOpensThatSectionAndTheHomeTabStays() {
        app.awaitStartLoaded()
        assertTrue(app.waitFor { ((app.currentFragment as? HomeFragment)?.binding?.homeTabs?.tabCount ?: 0) == 7 })
        val tabs = (app.currentFragment as HomeFragment).binding.homeTabs
        // Scrollable mode lets all seven tabs fit the narrow test screen.
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.tabMode)
        tabs.getTabAt(0)!!.view.performClick()
        // Runs pending work so that any navigation the tap caused would already show in the
        // destination check.
        app.idle()
        assertEquals(R.id.homeFragment, app.navController.currentDestination?.id)

        tabs.getTabAt(1)!!.view.performClick()
        // Unlike the Home tab, a section's tab navigates to that section's own screen.
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.newsFragment })
    }

    @Test
    fun theCombinedFeedShowsNewsAndPostsAndARowOpensItsArticle() {
        val feed = openSection("Feed") as CombinedFeedFragment
        // The combined feed mixes news titles with post titles in one list.
        assertTrue(app.waitFor { feed.binding.recyclerView.rowTexts().containsAll(listOf("Board approves new library", "Science fair", "Bus routes updated")) })
        assertTrue(app.waitFor { feed.binding.contentLayout.visibility == View.VISIBLE })

        feed.binding.recyclerView.clickRow("Board approves new library")
        // The article opens as a dialog in the feed's parent fragment manager, not the feed's own.
        val article = awaitDialog<NewsDetailsDialogFragment>(feed.parentFragmentManager)
        assertTrue(app.waitFor { textsIn(article.binding.root).contains("Board approves new library") })
    }

    @Test
    fun theSelectFilterDialogNarrowsTheCombinedFeedAndClearShowsAllAgain() {
        val feed = openSection("Feed") as CombinedFeedFragment
        // Five items are the unfiltered total that the filter narrows and clear restores.
        assertTrue(app.waitFor { feed.adapter.itemCount == 5 })

        feed.binding.toolBar.menu.performIdentifierAction(R.id.live_feed_filter, 0)
        val dialog = awaitDialog<FilterDialogFragment<*>>(feed.parentFragmentManager)
        assertEquals("Select Filter", dialog.binding.titleText.text.toString())
        assertTrue(app.waitFor { dialog.binding.itemsList.rowTexts().contains("Posts") })
        // Choosing Posts keeps only the two posts and drops the news items.
        dialog.binding.itemsList.clickRow("Posts")
        assertTrue(app.waitFor { feed.adapter.itemCount == 2 })
        assertTrue(app.waitFor { feed.binding.recyclerView.rowTexts().containsAll(listOf("Science fair", "Band practice")) })

        feed.binding.toolBar.menu.performIdentifierAction(R.id.live_feed_filter, 0)
        awaitDialog<FilterDialogFragment<*>>(feed.parentFragmentManager).binding.clearButton.performClick()
        assertTrue(app.waitFor { feed.adapter.itemCount == 5 })
    }

    @Test
    fun theSubscribePromptOpensTheChooseYourSchoolsDialogOnce() {
        val feed = openSection("Feed") as CombinedFeedFragment
        val button = feed.binding.subscribeButton
        // Both the button and its tooltip must show before the tap.
        assertTrue(app.waitFor { button.visibility == View.VISIBLE && feed.binding.subscribeTooltip.visibility == View.VISIBLE })

        button.performClick()
        awaitDialog<SchoolsMenuFragment>(feed.parentFragmentManager)
        assertTrue(app.waitFor { button.visibility == View.GONE })
        val prefs = SettingsStore.preferencesOf(RuntimeEnvironment.getApplication())
        // The tap is stored in SettingsStore's preferences. That stored flag keeps the button
        // hidden after the first tap.
        assertTrue(prefs.getBoolean("subscribe_to_schools_button_tapped", false))
    }

    @Test
    fun theLiveFeedShowsTheSectionsPosts() {
        val feed = openSection("Live Feed") as LiveFeedFragment
        assertTrue(app.waitFor { feed.binding.liveFeedList.rowTexts().containsAll(listOf("Winter concert", "Basketball win", "Art show")) })
        assertTrue(app.waitFor { feed.binding.liveFeedList.visibility == View.VISIBLE && feed.binding.emptyText.visibility == View.GONE })
    }

    @Test
    fun aFilterChosenInTheSheetNarrowsTheLiveFeedAndUncheckingItLaterClearsIt() {
        val feed = openSection("Live Feed") as LiveFeedFragment
        assertTrue(app.waitFor { feed.adapter.itemCount == 3 })

        feed.binding.toolBar.menu.performIdentifierAction(R.id.live_feed_filter, 0)
        val sheet = awaitDialog<FiltersBottomSheet>(feed.childFragmentManager)
        val chips: ChipGroup = sheet.binding.cgFilters
        fun chipTexts() = (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() }
        // The sheet's chips must be exactly these, in this order, before the first one (Sports) is
        // tapped.
        assertTrue("${chipTexts()}", app.waitFor { chipTexts() == listOf("Sports", "Arts") })
        chips.getChildAt(0).performClick()
        assertTrue(app.waitFor { feed.adapter.itemCount == 1 })
        // Keeps only the known post titles, because rowTexts also returns every other visible text
        // in the rows.
        fun posts() = feed.binding.liveFeedList.rowTexts().filter { it in listOf("Winter concert", "Basketball win", "Art show") }
        assertTrue("${posts()}", app.waitFor { posts() == listOf("Basketball win") })

        val done = app.activity.getString(R.string.filters_done)
        // Finds the Done button by its text anywhere in the sheet's window, since it is reached
        // through the dialog's window rather than the sheet's binding.
        sheet.dialog!!.window!!.decorView.views().first { it is Button && it.text.toString() == done }.performClick()
        assertTrue(app.waitFor { feed.childFragmentManager.fragments.none { it is FiltersBottomSheet } })

        feed.binding.toolBar.menu.performIdentifierAction(R.id.live_feed_filter, 0)
        val again = awaitDialog<FiltersBottomSheet>(feed.childFragmentManager).binding.cgFilters
        // The chip chosen earlier is still checked when the sheet reopens, so the filter outlived
        // the sheet.
        assertTrue(app.waitFor { (again.getChildAt(0) as? Chip)?.isChecked == true })
        again.getChildAt(0).performClick()
        assertTrue(app.waitFor { feed.adapter.itemCount == 3 })
    }

    @Test
    fun aFilterLeavingNoPostsSaysSo() {
        val feed = openSection("Live Feed") as LiveFeedFragment
        assertTrue(app.waitFor { feed.adapter.itemCount == 3 })
        // Deletes posts "21" and "23" on the server, so the second chip's filter matches nothing
        // on the next load.
        listOf("21", "23").forEach { app.server.data.delete("live_feed", it) }
        feed.binding.toolBar.menu.performIdentifierAction(R.id.live_feed_filter, 0)
        val chips = awaitDialog<FiltersBottomSheet>(feed.childFragmentManager).binding.cgFilters
        assertTrue(app.waitFor { chips.childCount == 2 })
        chips.getChildAt(1).performClick()
        // An empty result shows the empty text instead of an empty list.
        assertTrue(app.waitFor { feed.adapter.itemCount == 0 && feed.binding.emptyText.visibility == View.VISIBLE })
    }

    @Test
    fun aTappedPostImageOpensTheGalleryAtThatImage() {
        val feed = openSection("Live Feed") as LiveFeedFragment
        assertTrue(app.waitFor { feed.adapter.itemCount == 3 })
        // laidOut makes sure row 0 has a view holder before it is read.
        val row = feed.binding.liveFeedList.laidOut().findViewHolderForAdapterPosition(0)!!.itemView
        val pager = row.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)!!
        pager.setCurrentItem(1, false)
        // ViewPager2's first child is its inner RecyclerView. The wait lasts until the page at
        // position 1 is bound and clickable.
        assertTrue(app.waitFor { feed.binding.liveFeedList.laidOut().let { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1) != null } })
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in started the moment
        // it appears.
        assertTrue(app.waitFor { shadowOf(app.activity).nextStartedActivity?.also { started = it } != null })
        assertEquals(GalleryActivity::class.java.name, started!!.component!!.className)
        // Robolectric does not start the gallery by itself, so it is built from the captured
        // intent.
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, started).setup().get()
        // The pager index is 0-based and the counter 1-based: item 1 reads "2 of 2", the second of
        // two images.
        assertTrue(app.waitFor { gallery.binding.viewPager.currentItem == 1 && gallery.binding.counterText.text.toString() == "2 of 2" })
    }

    /** Opens a section of the school as the user does: the toolbar's sections menu, then the section's row. */
    private fun openSection(title: String): Fragment {
        // Sections are opened only from home, where the sections menu is reached.
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        app.openSectionsMenu().clickRow(title)
        // Waits for a section fragment other than home that already has its view, so callers can
        // use its binding at once.
        assertTrue(app.waitFor { app.currentFragment.let { it != null && it !is HomeFragment && it.view != null } })
        return app.currentFragment!!
    }

    private inline fun <reified T : Fragment> awaitDialog(manager: androidx.fragment.app.FragmentManager): T {
        // isResumed means the dialog has been added, created and shown, so its binding is ready.
        assertTrue(app.waitFor { manager.fragments.any { it is T && it.isResumed } })
        return manager.fragments.first { it is T } as T
    }
}

/** Lays the list out on a tall screen (the test screen shows a few rows only). */
private fun RecyclerView.laidOut(): RecyclerView = apply {
    // Exact specs of 1080 × 6000 px make the list create rows for the whole height. Idling the
    // main looper then runs the binds and posts it queued.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 6000)
    shadowOf(android.os.Looper.getMainLooper()).idle()
}

private fun RecyclerView.rowTexts(): List<String> = textsIn(laidOut())

/** The texts of the visible text views under [root] (a hidden group's ones too). */
internal fun textsIn(root: View): List<String> {
    // Walks depth first in child order, so texts come out in the order the views sit in the tree.
    val texts = mutableListOf<String>()
    fun walk(view: View) {
        if (view is TextView && view.visibility == View.VISIBLE) texts += view.text.toString()
        if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
    }
    walk(root)
    return texts
}

/**
 * Reads the private mListener field by reflection, since SwipeRefreshLayout gives no getter for
 * the listener a pull calls.
 */
private fun refreshListener(layout: SwipeRefreshLayout): SwipeRefreshLayout.OnRefreshListener =
    SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .get(layout) as SwipeRefreshLayout.OnRefreshListener
