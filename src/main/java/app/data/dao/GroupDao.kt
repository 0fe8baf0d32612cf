package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.NotificationGroup
import kotlinx.coroutines.flow.Flow

@Dao
interface GroupDao {
    /**
     * Returns one row id per item, in input order; replaced rows get their new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = NotificationGroup::class)
    suspend fun insertAll(items: List<NotificationGroup>): List<Long>

    @Query("SELECT * FROM NotificationGroup")
    fun observeAll(): Flow<List<NotificationGroup>>

    @Query("SELECT * FROM NotificationGroup")
    suspend fun getAll(): List<NotificationGroup>

    /**
     * Looks up by remoteId, not the local primary key.
     */
    @Query("SELECT * FROM NotificationGroup WHERE remoteId = :id")
    suspend fun getById(id: Long): NotificationGroup?

    @Query("DELETE FROM NotificationGroup")
    suspend fun deleteAll()

    /**
     * Deletes and the unread reset below match remoteId; an unknown id changes nothing.
     */
    @Query("DELETE FROM NotificationGroup WHERE remoteId = :id")
    suspend fun deleteById(id: Long)

    /**
     * Marks the group read by zeroing unread; the name says nothing about which column changes.
     */
    @Query("UPDATE NotificationGroup SET unread = 0 WHERE remoteId = :id")
    suspend fun updateById(id: Long)
}
