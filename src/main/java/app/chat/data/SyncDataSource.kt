package app.chat.data

import androidx.paging.DataSource
import chat.ChatEntity
import user.User
import user.UserInput
import user.UserPair

/**
 * Backs a paged user list; items are looked up, updated and deleted by string id.
 */
interface SyncDataSource {
    fun pagingSource(query: String): DataSource.Factory<Int, User>

    fun findItem(id: String): ChatEntity?

    suspend fun syncItems(insertList: List<ChatEntity>, deleteList: List<UserPair>)

    suspend fun saveRemoteItems(remoteItems: List<UserInput>)

    suspend fun updateItem(item: ChatEntity)

    fun deleteItem(id: String)
}
