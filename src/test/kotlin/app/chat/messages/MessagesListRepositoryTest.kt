/*
 * Exercises MessagesListRepository against a SchoolServer and an in-memory Room MessagesListDB. A
 * fetched page is inserted, read back through the paging data source, mapped to rows, and then
 * marked read. ClassesRepository and WardStore receive APIs built by unused(), so any path that
 * calls them throws. The selected class is preset both on ClassesRepository and on the shared
 * ClassIdInterceptor.
 */
package app.chat.messages

import androidx.room.Room
import androidx.room.paging.LimitOffsetDataSource
import app.chat.ChatMapper
import app.socket.SocketEndpoint
import chat.MessagesListApi
import chatdata.ChatDto
import chatdata.ChatInfoDto
import chatmodel.ChatWithParticipants
import classes.ClassItem
import classes.ClassesApi
import classes.ClassesRepository
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.cleelumwa.signInToken
import common.Event
import common.Resource
import common.SettingsStore
import interceptor.ClassIdInterceptor
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import mapper.ClassesMapper
import mappers.WardMapper
import network.NetworkMonitor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer
import wards.WardStore
import wards.WardsApi

/**
 * The class's threads against the stand-in server: the first page stored and listed latest first,
 * opening a thread marks it read; a thread the socket brings keeps unread and flagged apart.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesListRepositoryTest {
    private val server = SchoolServer().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the test read and write rows directly on its own thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, MessagesListDB::class.java).allowMainThreadQueries().build()
    /**
     * One interceptor instance is shared by the HTTP client, ClassesRepository and WardStore, so
     * all of them see the same classId.
     */
    private val interceptor = ClassIdInterceptor().apply { classId = "sis:1201" }
    /**
     * lazy defers the sign-in until the first request reads the token, after the server field has
     * started it.
     */
    private val token: String by lazy { signInToken(server, "pat.rivera@example.org", "Maple-Leaf-42") }
    private val client = OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }.build()
    private val classes = ClassesRepository(interceptor, unused(ClassesApi::class.java), ClassesMapper()).apply {
        selectedClassState.value = Event(ClassItem(className = "Life Science 7", sisId = "sis:1201"))
    }
    private val repository = MessagesListRepository(
        Retrofit.Builder().baseUrl(server.baseUrl).client(client).addConverterFactory(GsonConverterFactory.create()).build()
            .create(MessagesListApi::class.java),
        db.syncDataSource(),
        ChatMapper(),
        classes,
        WardStore(0, unused(WardsApi::class.java), WardMapper(), interceptor, SettingsStore(app)),
        NetworkMonitor(app),
        SocketEndpoint(server.baseUrl, OkHttpClient())
    )

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    /**
     * create() yields a DataSource; the cast to LimitOffsetDataSource gives access to loadRange,
     * which returns the first 20 stored threads for the current user.
     */
    @Suppress("UNCHECKED_CAST")
    private fun stored(): List<ChatWithParticipants> =
        (db.syncDataSource().pagingSource(repository.currentUserId).create() as LimitOffsetDataSource<ChatWithParticipants>).loadRange(0, 20)

    @Test
    fun theFirstPageIsStoredLatestFirstAndOpeningAThreadMarksItRead() = runBlocking {
        // last() takes the final emission, after any Loading state.
        val page = repository.fetchMessages(true, null, 20).last() as Resource.Success
        // Fetching does not store anything by itself; insertOnDb writes the page so stored() can
        // read it back.
        repository.insertOnDb(page.data.chatThreads)

        val rows = repository.mapToMessages(stored())
        // The newest thread comes first in the list.
        assertEquals(listOf("thread-1", "thread-2"), rows.map { it.id })
        assertEquals(4, rows.first().participants.size)
        assertTrue(rows.first().unreadMessages)
        assertEquals(2, rows.first().unreadMessagesCount)

        // Marking a thread read updates the stored row, which is then checked: the unread flag is
        // cleared and the count reset to zero.
        repository.setChatThreadAsRead("thread-1")
        val read = db.syncDataSource().findItem("thread-1")!!
        assertFalse(read.unreadMessages)
        assertEquals(0, read.unreadMessagesCount)
    }

    @Test
    fun aThreadFromTheSocketKeepsUnreadAndFlaggedApart() {
        // This is a pure mapping check with no server call: unreadMessages and isFlagged must land
        // in separate entity fields.
        val entity = ChatMapper().toChat(ChatDto(id = "thread-9", unreadMessages = true, unreadMessagesCount = 1,
            attachmentCount = "0", info = ChatInfoDto(lastMessageSent = "Hi", isFlagged = false)), "1")
        assertTrue(entity.unreadMessages)
        assertFalse(entity.flagged)
    }

    /**
     * Builds a dynamic Proxy implementing the interface whose every method throws
     * UnsupportedOperationException; type.cast checks the result is that type.
     */
    private fun <T> unused(type: Class<T>): T = type.cast(java.lang.reflect.Proxy.newProxyInstance(
        type.classLoader, arrayOf(type)) { _, _, _ -> throw UnsupportedOperationException() })
}
