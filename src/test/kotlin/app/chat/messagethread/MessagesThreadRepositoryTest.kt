/*
 * Exercises MessagesThreadRepository against a SchoolServer, an in-memory Room database's
 * messagesDao and a SocketEndpoint. Messages are fetched, stored and read back through the DAO's
 * paging source, then flagged, deleted or translated. Sending goes over the socket channel joined
 * with listenToChatThreadChannel. Tests check server.data to see what actually reached the server.
 * tearDown stops the socket before closing the database and the server.
 */
package app.chat.messagethread

import androidx.room.Room
import androidx.room.paging.LimitOffsetDataSource
import api.chat.ChatApi
import app.socket.SocketEndpoint
import chat.message.entity.MessageEntity
import chat.model.ChatMessage
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.cleelumwa.signInToken
import com.branelor.cleelumwa.waitFor
import common.Resource
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * A thread's messages against the stand-in server: pages stored and read back (all, flagged only),
 * a message that fails to send and goes on retry, deleting one not sent, a report without a reason,
 * a translation.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesThreadRepositoryTest {
    private val server = SchoolServer().start()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MessagesListDB::class.java).allowMainThreadQueries().build()
    /**
     * The lambda reads the lazily initialised token declared below only when a request runs, so
     * the sign-in happens on the first call.
     */
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }.build()
    private val token: String by lazy { signInToken(server, "pat.rivera@example.org", "Maple-Leaf-42") }
    private val repository = MessagesThreadRepository(
        Retrofit.Builder().baseUrl(server.baseUrl).client(client).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ChatApi::class.java),
        db.messagesDao(),
        SocketEndpoint(server.baseUrl, OkHttpClient())
    )

    @After
    fun tearDown() {
        repository.stopSocket("")
        db.close()
        server.shutdown()
    }

    /**
     * Loads up to 50 stored messages of thread-1; flaggedOnly selects the DAO's flagged-only
     * query.
     */
    private fun stored(flaggedOnly: Boolean): List<MessageEntity> =
        (db.messagesDao().threadMessages("thread-1", flaggedOnly).create() as LimitOffsetDataSource<MessageEntity>).loadRange(0, 50)

    @Test
    fun aThreadPageIsStoredNewestFirstAndTheFlaggedViewKeepsFlaggedOnes() = runBlocking {
        val page = repository.getChatThreadMessages("thread-1", null).last() as Resource.Success
        repository.insertMessages(page.data.messages!!)

        // Rows come back newest first, and the flagged-only view keeps just the one flagged
        // message.
        assertEquals(listOf("m-3", "m-2", "m-1"), stored(false).map { it.messageId })
        assertEquals(listOf("m-3"), stored(true).map { it.messageId })
        // threadInfo for this thread returns four entries.
        assertEquals(4, (repository.threadInfo("thread-1").last() as Resource.Success).data.size)
    }

    @Test
    fun aMessageThatFailsToSendGoesOnRetry() = runBlocking {
        val message = ChatMessage(id = "local-1", chatThreadId = "thread-1", createdAt = "2024-03-05T08:00:00Z", content = "See you Friday", status = 1)
        repository.insertMessage(message)
        // Without a joined socket channel, the send fails and the stored status changes from 1 to
        // 2.
        assertFalse(repository.sendStoredMessage("local-1"))
        assertEquals(2, repository.findMessage("local-1")!!.status)

        repository.listenToChatThreadChannel("thread-1", "set-1")
        // waitFor returns whether its condition came true, so the test fails if the server never
        // registers a channel.
        assertTrue(waitFor { server.cable.channels().isNotEmpty() })
        // The message is stored again with status 1 so it can be sent a second time.
        repository.insertMessage(message.copy(status = 1))
        assertTrue(repository.sendStoredMessage("local-1"))

        // The status reaches 3 only after the server's reply is processed, hence the polling; the
        // server's stored content is then checked.
        assertTrue(waitFor { runBlocking { repository.findMessage("local-1")?.status == 3 } })
        assertEquals("See you Friday", server.data.find("chat_messages", "local-1")!!.get("content").asString)
    }

    @Test
    fun aMessageNotYetSentIsDeletedHereOnly() = runBlocking {
        repository.insertMessage(ChatMessage(id = "local-2", chatThreadId = "thread-1", content = "typo", status = 2))
        // The message has status 2, so deleting it removes the local row while the server keeps
        // its three messages for the thread.
        repository.deleteMessage(repository.findMessage("local-2")!!)

        assertNull(repository.findMessage("local-2"))
        assertEquals(3, server.data.where("chat_messages", "chatThreadId", "thread-1").size)
    }

    @Test
    fun aReportNeedsAReason() = runBlocking {
        val message = ChatMessage(id = "m-2", chatThreadId = "thread-1")
        // An empty reason is refused with 422, and no local row is created for the message.
        val refused = repository.updateFlag(message, true, "")
        assertEquals(422, (refused as Resource.Error).code)
        assertNull(repository.findMessage("m-2"))

        // With a reason, flagging succeeds and is stored locally; unflagging succeeds without any
        // reason.
        assertTrue(repository.updateFlag(message, true, "3") is Resource.Success)
        assertTrue(repository.findMessage("m-2")!!.isFlagged)
        assertTrue(repository.updateFlag(message, false) is Resource.Success)
        assertFalse(repository.findMessage("m-2")!!.isFlagged)
    }

    @Test
    fun aMessageIsTranslatedToSpanish() = runBlocking {
        // The Spanish translation of one message succeeds, while translating the other ends in an
        // Error.
        val translated = repository.translateMessage("m-2", "es").last() as Resource.Success
        assertEquals("Gracias, la firmaré esta noche.", translated.data.message)
        assertTrue(repository.translateMessage("m-3", "es").last() is Resource.Error)
    }
}
