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
     * Returns one row id per item, in input order; a group already stored keeps its row
     * (and its isChecked state) and gives -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE, entity = NotificationGroup::class)
    suspend fun insertAll(items: List<NotificationGroup>): List<Long>

    @Query("SELECT * FROM NotificationGroupEntity")
    fun observeAll(): Flow<List<NotificationGroup>>

    @Query("SELECT * FROM NotificationGroupEntity")
    suspend fun getAll(): List<NotificationGroup>

    @Query("SELECT * FROM NotificationGroupEntity WHERE id = :id")
    suspend fun getById(id: Long): NotificationGroup?

    @Query("DELETE FROM NotificationGroupEntity")
    suspend fun deleteAll()

    /**
     * Unsubscribes the group (isChecked = 0) rather than deleting it; an unknown id changes
     * nothing.
     */
    @Query("UPDATE NotificationGroupEntity SET isChecked = 0 WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * Subscribes the group (isChecked = 1); the name says nothing about which column changes.
     */
    @Query("UPDATE NotificationGroupEntity SET isChecked = 1 WHERE id = :id")
    suspend fun updateById(id: Long)
}
