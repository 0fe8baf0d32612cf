/*
 * Tests BaseListDataSource through a two-page Source whose first request for page 2 fails once.
 * The initial load must return page 1 with next key 2. loadAfter for page 2 then fails and
 * delivers nothing but leaves a retryAction. Calling retry reloads page 2, whose next key is null
 * because it is the last page. Results from both callbacks go into one queue that the test polls.
 */
package pagination

import androidx.paging.PageKeyedDataSource
import com.branelor.cleelumwa.waitFor
import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BaseListDataSourceTest {

    /**
     * Holds the items, this page's number and the total page count.
     */
    private class Page(val items: List<String>, val page: Int, val pages: Int)

    // Two pages; the first request for page 2 fails.
    private class Source : BaseListDataSource<Page, String>() {
        /**
         * Flips on the first request for page 2, so only that request fails and every later one
         * succeeds.
         */
        var failed = false
        override fun fetchPage(page: Int, pageSize: Int): Flow<Resource<Page>> =
            if (page == 2 && !failed) {
                failed = true
                flowOf(Resource.Error(null, "down", 500))
            } else {
                flowOf(Resource.Success(Page(listOf("p$page"), page, 2)))
            }
        override fun mapToItems(data: Page) = data.items
        /**
         * The base class gets the page count from extractLimit and the current page from
         * extractOffset; as the assertions show, page 1 of 2 gives next key 2 and page 2 of 2
         * gives none.
         */
        override fun extractLimit(data: Page) = data.pages
        override fun extractOffset(data: Page) = data.page
    }

    @Test
    fun pagesLoadUntilTheLastAndAFailedPageLoadsAgainOnRetry() {
        val source = Source()
        val results = LinkedBlockingQueue<Pair<List<String>, Int?>>()
        // The requested size does not matter here, since Source ignores pageSize.
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(60, false),
            object : PageKeyedDataSource.LoadInitialCallback<Int, String>() {
                override fun onResult(data: List<String>, position: Int, totalCount: Int, previousPageKey: Int?, nextPageKey: Int?) = Unit
                override fun onResult(data: List<String>, previousPageKey: Int?, nextPageKey: Int?) {
                    results.put(data to nextPageKey)
                }
            })
        // poll returns null after five seconds without a result, which fails the comparison.
        assertEquals(listOf("p1") to 2, results.poll(5, TimeUnit.SECONDS))

        // Asks for page 2, whose first request fails.
        source.loadAfter(PageKeyedDataSource.LoadParams(2, 20), object : PageKeyedDataSource.LoadCallback<Int, String>() {
            override fun onResult(data: List<String>, adjacentPageKey: Int?) {
                results.put(data to adjacentPageKey)
            }
        })
        // The failure delivers nothing; retry asks for page 2 again, the last page.
        waitFor { source.retryAction != null }
        source.retry()
        // After the retry, page 2 arrives with a null next key because 2 equals the page count.
        assertEquals(listOf("p2") to null, results.poll(5, TimeUnit.SECONDS))
    }
}
