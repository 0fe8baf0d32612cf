package messagesdata

import androidx.room.Dao

/**
 * DAO over the MessageEntity table of [com.branelor.chat.messages.list.provider.repository.local.MessagesListDB].
 * Its queries come with the message thread repository that runs them.
 */
@Dao
interface MessagesDao
