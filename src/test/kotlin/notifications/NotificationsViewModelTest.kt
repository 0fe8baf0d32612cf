/*
 * Pages a section's notifications through NotificationsViewModel and PagingDataSourceFactory over
 * a SchoolServer. The interceptor is kept as a field so each test sets the section id before
 * building the view model. The first test loads 20 items, then 23 after touching the end. It then
 * edits the server's first row and refreshes, which shows the new text on a fresh 20-item first
 * page. The second test clears the section id and expects uiState to report a 404 Error.
 */
package notifications

import app.paging.PagingDataSourceFactory
import com.branelor.cleelumwa.awaitValue
import com.branelor.db.BlackHatDb
import common.Resource
import groups.GroupsApi
import interceptor.SectionsRequestInterceptor
import notificationsmapping.NotificationsMapper
import notificationsmodel.NotificationItem
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * A section's notifications from the stand-in server: paged to the last page, loaded again on
 * refresh, and a first load that fails (no section chosen) reported.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsViewModelTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    /**
     * Shared with the client below, so changing sectionId later affects every request made after
     * it.
     */
    private val sections = SectionsRequestInterceptor()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(sections).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val repository = NotificationsRepository(
        retrofit.create(NotificationsApi::class.java), NotificationsMapper(), retrofit.create(GroupsApi::class.java),
        db.groupDao(), db.itemDao(), 1946L
    )

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    @Test
    fun pagesToTheLastAndRefreshLoadsAgain() {
        sections.sectionId = 5004L
        val viewModel = NotificationsViewModel(PagingDataSourceFactory(repository))
        // awaitValue waits until the list satisfies the condition and returns it; the first page
        // holds 20 items.
        val list = viewModel.notifications.awaitValue { it.size == 20 }
        assertEquals(NotificationItem("School starts two hours late due to snow.", "Dec 28"), list[0])
        // Touching index 19 loads the next page, bringing the total to 23.
        list.loadAround(19)
        assertEquals(23, viewModel.notifications.awaitValue { it.size == 23 }.size)

        // Edits the server's stored row in place, so only a new load can show the new text.
        server.data.rows("notifications").first().addProperty("message", "Snow day: school is closed.")
        viewModel.refresh()
        // The condition tells the lists apart: the old first item starts with "School", the
        // refreshed one with "Snow".
        assertEquals("Snow day: school is closed.", viewModel.notifications.awaitValue { it.size > 0 && it[0]!!.body.startsWith("Snow") }[0]!!.body)
        // A refresh starts over from the first page, so the list is back to 20 items.
        assertEquals(20, viewModel.notifications.value!!.size)
    }

    @Test
    fun aFirstLoadWithoutSectionFails() {
        // With no section id set, the first load gets a 404 from the server.
        sections.sectionId = null
        val viewModel = NotificationsViewModel(PagingDataSourceFactory(repository))
        // Observing the list is what starts the first load.
        viewModel.notifications.observeForever {}
        assertEquals(404, (viewModel.uiState.awaitValue { it is Resource.Error } as Resource.Error).code)
    }
}
