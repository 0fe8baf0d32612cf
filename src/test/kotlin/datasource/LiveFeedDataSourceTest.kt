/*
 * Builds a LiveFeedDataSource over RemoteSource and PageMapper. Retrofit with Gson calls
 * SchoolServer through an interceptor set to section 5006, and the test reads two pages of two
 * items. Each fetchPage flow is read to its last value and cast to Resource.Success, so a load
 * that ends in any other state fails the test with a ClassCastException.
 */
package datasource

import api.UserRepository
import app.data.remote.RemoteSource
import common.Resource
import interceptor.SectionsRequestInterceptor
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import mappers.PageMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The live feed from the stand-in server: a page is asked for with the cursor of the page before
 * it, and the page without a next cursor is the last one.
 */
class LiveFeedDataSourceTest {
    private val server = SchoolServer().start()
    private val sections = SectionsRequestInterceptor().apply { sectionId = 5006L }
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(sections).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val source = LiveFeedDataSource(RemoteSource(retrofit.create(UserRepository::class.java), PageMapper()))

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theSecondPageFollowsTheFirstPagesCursorAndIsTheLast() = runBlocking {
        val first = (source.fetchPage(1, 2).last() as Resource.Success).data
        val second = (source.fetchPage(2, 2).last() as Resource.Success).data

        assertEquals(listOf("Winter concert", "Basketball win"), first.items.map { it.title })
        assertEquals(600, first.items[0].media[0].heightPx)
        assertEquals(400, first.items[1].media[0].widthPx)
        // postedMillis is compared as epoch milliseconds, so the mapper's time conversion is
        // checked exactly.
        assertEquals(1703750400000L, first.items[0].postedMillis)
        assertEquals(listOf("Art show"), second.items.map { it.title })
        // The paging helpers read values back out of the mapped pages: 1 from the first page's
        // offset and 2 from the second page's limit.
        assertEquals(listOf(1, 2), listOf(source.extractOffset(first), source.extractLimit(second)))
    }
}
