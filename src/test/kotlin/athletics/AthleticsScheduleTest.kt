/*
 * Loads the athletics section's games from a local SchoolServer through SelectionAdapter, with
 * section 5007 set on the request interceptor. SelectionAdapter serves as the data source factory
 * for a paged list. The test changes the chosen teams in selection.items, calls refresh to load
 * again, and waits for the list size to match the expected result.
 */
package athletics

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.selection.SelectionAdapter
import athletics.model.AthleticsScoreScheduleUI
import athleticsapi.AthleticsApi
import com.branelor.cleelumwa.awaitValue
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
 * The athletics section's games from the stand-in server, for the teams chosen in the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class AthleticsScheduleTest {
    private val server = SchoolServer().start()
    private val selection = SelectionAdapter(
        Retrofit.Builder().baseUrl(server.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5007L }).build())
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(AthleticsApi::class.java)
    )
    /**
     * Built once per test and observed forever, so the paged LiveData stays active and picks up
     * the list produced after each refresh.
     */
    private val games: LiveData<PagedList<AthleticsScoreScheduleUI>> =
        LivePagedListBuilder(selection, PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build())
            .build().also { it.observeForever { } }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun noTeamChosenListsAllGamesThenChosenTeamsOnly() {
        val all = games.awaitValue { it.isNotEmpty() }
        assertEquals(listOf(8001L, 8002L, 8003L), all.map { it.id })
        // The third game is a meet rather than a head-to-head, so it has one score line and
        // isVersus is false.
        val meet = all.last()
        assertEquals(listOf("Pine Valley Invitational", "Six schools"), listOf(meet.title, meet.scoreLines.single().text))
        assertEquals(false, meet.isVersus)

        // Teams 9402 and 9403 are expected to leave games 8002 and 8003, once refresh starts a
        // load with these teams.
        selection.items.addAll(listOf(9402L, 9403L))
        selection.refresh()
        assertEquals(listOf(8002L, 8003L), games.awaitValue { it.size == 2 }.map { it.id })
        // Sharing reads the game as the server sent it.
        assertEquals("Lakeview", selection.games.getValue(8002L).opponentName)

        // An empty team list means no team filter, so all three games come back.
        selection.items.clear()
        selection.refresh()
        assertEquals(3, games.awaitValue { it.size == 3 }.size)
    }
}
