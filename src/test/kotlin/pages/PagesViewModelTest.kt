package pages

import android.os.Looper
import interceptor.SectionsRequestInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    private fun viewModel(sectionId: Long): PagesViewModel {
        val client = OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { this.sectionId = sectionId }).build()
        return PagesViewModel(Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(PagesApi::class.java))
    }

    private fun <T> await(value: () -> T?): T {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun tabsFollowThePagesOrderAndEachPageKeepsItsUrlOrHtml() {
        val viewModel = viewModel(5107)
        viewModel.pages.observeForever { }
        assertEquals(listOf("About Us", "Enrollment", "Supply List"), await { viewModel.pages.value }.map { it.title })
        assertEquals(server.baseUrl + "forms/enrollment", viewModel.pageList.value!![1].content)
    }

    @Test
    fun aSectionWithoutPagesShowsABlankPage() {
        server.shutdown()
        val viewModel = viewModel(5107)
        viewModel.pages.observeForever { }
        viewModel.uiState.observeForever { }
        assertEquals("", await { viewModel.uiState.value })
        assertEquals(emptyList<Any>(), viewModel.pages.value)
    }
}
