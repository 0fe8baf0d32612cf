package app.chat.messages

import androidx.room.paging.LimitOffsetDataSource
import app.chat.data.SyncDataSource
import chatmodel.ChatWithParticipants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The stored threads of a class with their participants, newest message first. */
suspend fun SyncDataSource.loadMessages(classId: String): List<ChatWithParticipants> = withContext(Dispatchers.IO) {
    // Any other kind of data source gives an empty list. loadRange from 0 to Int.MAX_VALUE reads
    // every stored row in one go.
    @Suppress("UNCHECKED_CAST")
    (pagingSource(classId).create() as? LimitOffsetDataSource<ChatWithParticipants>)?.loadRange(0, Int.MAX_VALUE).orEmpty()
}
