/*
 * Checks the local store of the messages list under Robolectric. Each test builds a fresh
 * MessagesListDB on the application, writes rows through the DAO that syncDataSource returns,
 * reads them back, and closes the database afterwards. The first test expects the paging query of
 * one class id to give that class's chats newest first, with the participants joined through
 * cross-reference rows. The second expects updateItem to replace a stored row, and deleteItem,
 * given a class id, to remove that class's chats.
 */
package com.branelor.chat

import androidx.room.paging.LimitOffsetDataSource
import chatentity.ChatEntity
import chatmodel.ChatWithParticipants
import chatmodel.ParticipantChatThreadCrossRef
import chatmodel.ParticipantEntity
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MessagesListDBTest {
    private lateinit var db: MessagesListDB

    @Before
    fun open() {
        db = MessagesListDB.build(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = db.close()

    /**
     * Rows built here differ only in chat id, class id and sent-at text; every other constructor
     * argument is the same for all of them.
     */
    private fun chat(id: String, classId: String, sentAt: String) =
        ChatEntity(id, "t1", classId, "chat", "Thread $id", 0, "hello", sentAt, true, 3, 2, 0, false)

    private fun participant(userId: String) = ParticipantEntity("p$userId", "First$userId", "Last", "$userId@school.test", "", "student", userId)

    @Test
    fun classChatsPageNewestFirstWithTheirParticipants() = runBlocking(Dispatchers.IO) {
        val dao = db.syncDataSource()
        dao.syncItems(
            listOf(chat("a", "c1", "2024-01-01"), chat("b", "c1", "2024-02-01"), chat("x", "c2", "2024-03-01")),
            listOf(participant("u1"), participant("u2"))
        )
        // Only chat "a" is linked, to u1 and u2, so chat "b" has no participants.
        dao.saveRemoteItems(listOf(ParticipantChatThreadCrossRef("a", "u1"), ParticipantChatThreadCrossRef("a", "u2")))

        @Suppress("UNCHECKED_CAST")
        val page = (dao.pagingSource("c1").create() as LimitOffsetDataSource<ChatWithParticipants>).loadRange(0, 10)
        // "x" belongs to class c2 and is left out; "b" (February) comes before "a" (January).
        assertEquals(listOf("b", "a"), page.map { it.chat!!.chatThreadId })
        // The participants are sorted before comparing, so the join order does not matter.
        assertEquals(listOf("u1", "u2"), page[1].participants.map { it.userId }.sorted())
        assertEquals(emptyList<ParticipantEntity>(), page[0].participants)
    }

    @Test
    fun readThreadIsStoredOverTheOldRowAndClassDeleteRemovesItsChats() = runBlocking(Dispatchers.IO) {
        val dao = db.syncDataSource()
        dao.syncItems(listOf(chat("a", "c1", "2024-01-01")), emptyList())
        val stored = dao.findItem("a")!!
        stored.unreadMessages = false
        stored.unreadMessagesCount = 0
        dao.updateItem(stored)
        assertFalse(dao.findItem("a")!!.unreadMessages)
        assertEquals(0, dao.findItem("a")!!.unreadMessagesCount)

        // The argument is the class id "c1", not a chat id, yet chat "a" is expected to go.
        dao.deleteItem("c1")
        assertNull(dao.findItem("a"))
    }
}
