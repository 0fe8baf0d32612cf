/*
 * Drives a DiningPaginationDataSource by hand. The factory gets a DiningRepository over Retrofit
 * to SchoolServer for section 5102, the menu filter is set, and loadInitial is called with a
 * callback of the test's own. That callback puts its page on a blocking queue, which the test
 * polls for up to five seconds, so it works on whichever thread reports back. The section header
 * is then read from the factory's pagedFlow.
 */
package dining

import androidx.paging.PageKeyedDataSource
import app.dining2.DiningDataSourceFactory
import app.dining2.DiningPaginationDataSource
import app.dining2.DiningRepository
import app.menu.Menu
import interceptor.SectionsRequestInterceptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import menus.DiningAPI
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The dining section's menus for the menu chosen in the filter, with the section's header.
 */
@RunWith(RobolectricTestRunner::class)
class DiningDataSourceTest {
    private val server = SchoolServer().start()
    private val client = OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5102L }).build()
    private val api = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build().create(DiningAPI::class.java)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun menusOfTheChosenMenuOnlyAndADayWithNoLunch() = runBlocking {
        val factory = DiningDataSourceFactory(DiningRepository(api))
        factory.filterId = 9201L
        val source = factory.create() as DiningPaginationDataSource
        val results = LinkedBlockingQueue<List<Menu>>()
        // Asks for 60 items, with placeholders off.
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(60, false),
            object : PageKeyedDataSource.LoadInitialCallback<Int, Menu>() {
                // If the source reported through this overload instead, the page would be dropped,
                // the poll below would return null, and the !! would fail.
                override fun onResult(data: List<Menu>, position: Int, totalCount: Int, previousPageKey: Int?, nextPageKey: Int?) = Unit
                override fun onResult(data: List<Menu>, previousPageKey: Int?, nextPageKey: Int?) {
                    results.put(data)
                }
            })
        val menus = results.poll(5, TimeUnit.SECONDS)!!
        assertEquals(listOf("2024-09-09", "2024-09-10"), menus.map { it.date })
        assertEquals(null, menus[1].lunch)
        // first skips every emission whose title is null, and withTimeout fails the test if none
        // with a title arrives within 5000 ms.
        assertEquals("Pine Valley Dining", withTimeout(5000) { factory.pagedFlow.first { it.title != null } }.title)
    }
}
