package messagesdata

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import chat.message.entity.MessageEntity

/**
 * DAO over the MessageEntity table of [com.branelor.chat.messages.list.provider.repository.local.MessagesListDB].
 * Its queries come with the message thread repository that runs them.
 */
@Dao
interface MessagesDao {
    /**
     * A row with a conflicting key is replaced, so inserting a message again updates it instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessages(messages: List<MessageEntity>)

    /**
     * Null when no row has that id.
     */
    @Query("SELECT * FROM MessageEntity WHERE message_id = :messageId")
    fun findMessage(messageId: String): MessageEntity?

    @Query("DELETE FROM MessageEntity WHERE message_id = :messageId")
    fun deleteMessage(messageId: String)

    /** Newest first; flaggedOnly keeps only flagged messages. */
    @Query("SELECT * FROM MessageEntity WHERE chat_thread_id = :chatThreadId AND (:flaggedOnly = 0 OR flagged = 1) ORDER BY created_at DESC")
    fun threadMessages(chatThreadId: String, flaggedOnly: Boolean): DataSource.Factory<Int, MessageEntity>
}
