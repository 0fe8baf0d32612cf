/*
 * Pages news through NewsViewModel, built from an OrganizationRepository, a NewsDataSourceFactory
 * and a NewsMapper over a SchoolServer with section id 5002. The test observes pagedList forever
 * and keeps the newest list in a local variable. It waits for the first 20 articles and checks a
 * title and an article without a cover. Then it touches the last loaded index to pull in the
 * remaining five.
 */
package news

import androidx.paging.PagedList
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import cb.NewsMapper
import com.branelor.cleelumwa.waitFor
import com.branelor.db.BlackHatDb
import com.branelor.media.news.ui.model.NewsUI
import common.SettingsStore
import db.NewsDataSourceFactory
import interceptor.SectionsRequestInterceptor
import news.viewmodel.NewsViewModel
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The news section's articles from the stand-in server, a page at a time as the list scrolls.
 */
@RunWith(RobolectricTestRunner::class)
class NewsViewModelTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5002L }).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * Built when the test instance is created, so its data sources use this instance's server and
     * database.
     */
    private val viewModel = NewsViewModel(
        OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(),
            SettingsStore(RuntimeEnvironment.getApplication()), OrganizationMapper(), 1946L),
        NewsDataSourceFactory(retrofit.create(NewsApi::class.java), NewsMapper()),
        NewsMapper()
    )

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    /**
     * Polls until the latest list holds at least size items; the wait itself is not asserted, so
     * the callers' size checks report a timeout, and the !! fails if no list was ever posted.
     */
    private fun awaitSize(list: () -> PagedList<NewsUI>?, size: Int): PagedList<NewsUI> {
        waitFor { (list()?.size ?: 0) >= size }
        return list()!!
    }

    @Test
    fun theSecondPageLoadsWhenTheListReachesTheEndOfTheFirst() {
        var latest: PagedList<NewsUI>? = null
        // Observing forever starts paging and keeps each newly posted list in latest.
        viewModel.pagedList.observeForever { latest = it }

        val first = awaitSize({ latest }, 20)
        assertEquals(20, first.size)
        assertEquals("Snow day schedule", first[0]!!.title)
        // The fifth article has no cover: it maps to an empty cover and gallery, not to null.
        assertEquals("" to emptyList<String>(), first[4]!!.let { it.cover_image to it.gallery_images })

        // Touching index 19, the last loaded item, asks the list to load the next page; with 25
        // articles in all, that page brings five.
        first.loadAround(19)
        val both = awaitSize({ latest }, 25)
        assertEquals(25, both.size)
        assertEquals("District news 25", both[24]!!.title)
        // Cover addresses come back absolute, on the server's base URL.
        assertEquals(server.baseUrl + "images/news_24.jpg", both[23]!!.cover_image)
    }
}
