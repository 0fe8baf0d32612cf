/*
 * Loads a section's pages through PagesViewModel over a SchoolServer, with the section id set by
 * an interceptor. The first test checks tab titles in order and that the second page's content is
 * an absolute URL. The second test shuts the server down before loading and expects uiState to
 * become an empty string and pages an empty list.
 */
package pages

import com.branelor.cleelumwa.awaitNotNull
import interceptor.SectionsRequestInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The pages section's tabs from the stand-in server, in order; a section the server can't serve
 * leaves no tabs and a blank page.
 */
@RunWith(RobolectricTestRunner::class)
class PagesViewModelTest {
    private val server = SchoolServer().start()

    /**
     * Builds a separate client and API for the given section id on each call.
     */
    private fun viewModel(sectionId: Long): PagesViewModel {
        val client = OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { this.sectionId = sectionId }).build()
        return PagesViewModel(Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(PagesApi::class.java))
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun tabsFollowThePagesOrderAndEachPageKeepsItsUrlOrHtml() {
        val viewModel = viewModel(5107)
        viewModel.pages.observeForever { }
        assertEquals(listOf("About Us", "Enrollment", "Supply List"), awaitNotNull("pages") { viewModel.pages.value }.map { it.title })
        // pageList is read directly; the second page's content is a URL on the server's base
        // address rather than HTML.
        assertEquals(server.baseUrl + "forms/enrollment", viewModel.pageList.value!![1].content)
    }

    @Test
    fun aSectionWithoutPagesShowsABlankPage() {
        // With the server already down, every request fails.
        server.shutdown()
        val viewModel = viewModel(5107)
        viewModel.pages.observeForever { }
        viewModel.uiState.observeForever { }
        assertEquals("", awaitNotNull("state") { viewModel.uiState.value })
        assertEquals(emptyList<Any>(), viewModel.pages.value)
    }
}
