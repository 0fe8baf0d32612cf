/*
 * Drives CombinedFeedViewModel against a local SchoolServer through Retrofit. The test and the
 * view model share the same Selection object, so setting selectedId on it picks the section the
 * feed loads. Each test waits on the view model's LiveData with awaitValue and then reads the
 * loaded items through getItems. JUnit builds a fresh instance per test, so every test gets its
 * own server and database, released in tearDown.
 */
package app.events

import app.feeds.network.CombinedFeedsApi
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import com.branelor.cleelumwa.awaitValue
import com.branelor.db.BlackHatDb
import com.branelor.media.news.ui.model.NewsUI
import combinedfeed.Selection
import common.Resource
import common.SettingsStore
import feed.LiveFeedItem
import filter.ItemMapper
import model.IdName
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import schoolapp.SchoolApplicationRepository
import server.SchoolServer

/**
 * The combined feed of a section from the stand-in server: news and posts in one list, a filter
 * chosen then cleared, and a section with nothing to show.
 */
@RunWith(RobolectricTestRunner::class)
class CombinedFeedViewModelTest {
    private val server = SchoolServer().start()
    private val app = RuntimeEnvironment.getApplication()
    private val db = BlackHatDb.build(app)
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
    private val selection = Selection(retrofit.create(CombinedFeedsApi::class.java))
    private val viewModel = CombinedFeedViewModel(
        OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(), SettingsStore(app), OrganizationMapper(), 1946L),
        selection,
        SchoolApplicationRepository(db.itemDao(), SettingsStore(app), kotlinx.coroutines.GlobalScope),
        ItemMapper()
    )

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    /**
     * Waits for the first non-empty page and reads each item's title. Items are either
     * LiveFeedItem or NewsUI; any other type fails the cast with a ClassCastException.
     */
    private fun titles() = viewModel.pagedList.awaitValue { it.size > 0 }.map {
        if (it is LiveFeedItem) it.title else (it as NewsUI).title
    }

    @Test
    fun aFilterChosenThenClearedReloadsTheFeed() {
        // Set before anything reads the feed, so the first load is for section 5005. That load is
        // expected to give five mixed items with a post at index 1.
        selection.selectedId = 5005L
        assertEquals(5, titles().size)
        assertTrue(viewModel.getItems()!![1] is LiveFeedItem)

        // Choosing the Posts filter (id 9102) must replace the five-item list with a two-item one.
        // Waiting for size 2 keeps the title check from reading the old list.
        viewModel.selectItem(IdName(9102L, "Posts"))
        viewModel.pagedList.awaitValue { it.size == 2 }
        assertEquals(listOf("Science fair", "Band practice"), titles())
        assertEquals(listOf(800, 600), (viewModel.getItems()!![0] as LiveFeedItem).media.map { it.widthPx })

        // Clearing the filter is checked only by waiting for the full five items to come back.
        viewModel.selectItem(null)
        viewModel.pagedList.awaitValue { it.size == 5 }
    }

    @Test
    fun aSectionWithoutItemsLoadsAnEmptyFeed() {
        selection.selectedId = 5001L
        // Any first value will do here. The size check waits until feedState reports Success, so
        // it reads a finished load rather than an empty list from before loading.
        viewModel.pagedList.awaitValue { true }
        viewModel.feedState.awaitValue { it is Resource.Success }
        assertEquals(0, viewModel.getItems()!!.size)
    }
}
