/*
 * Declares storage operations for chat items. It offers a paged source filtered by a query string,
 * lookup, update and delete of one item by id, and suspend bulk writes. Those writes insert chats
 * and remove participants together, or save links between participants and chat threads.
 */
package app.chat.data

import androidx.paging.DataSource
import chatentity.ChatEntity
import chatmodel.ChatWithParticipants
import chatmodel.ParticipantChatThreadCrossRef
import chatmodel.ParticipantEntity

interface SyncDataSource {
    fun pagingSource(query: String): DataSource.Factory<Int, ChatWithParticipants>

    /**
     * The nullable result lets a caller receive no item for an id.
     */
    fun findItem(id: String): ChatEntity?

    suspend fun syncItems(insertList: List<ChatEntity>, deleteList: List<ParticipantEntity>)

    suspend fun saveRemoteItems(remoteItems: List<ParticipantChatThreadCrossRef>)

    suspend fun updateItem(item: ChatEntity)

    fun deleteItem(id: String)
}
