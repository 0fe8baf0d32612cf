package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.Device
import kotlinx.coroutines.flow.Flow

@Dao
interface AccountDao {
    /**
     * IGNORE keeps a row with the same primary key untouched; later changes go through the
     * updates below.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE, entity = Device::class)
    suspend fun insert(account: Device)

    /**
     * Returns the row with id 1, the one device row this install keeps.
     */
    @Query("SELECT * FROM device WHERE id = 1")
    suspend fun getCurrent(): Device?

    @Query("SELECT * FROM device WHERE id = :id")
    fun observeById(id: Long): Flow<Device?>

    @Query("UPDATE device SET phone_uuid = :name, sku = :avatar WHERE id = :id")
    suspend fun updateDetails(name: String, avatar: String, id: Long)

    /**
     * Null arguments write NULL into the column rather than leaving it unchanged.
     */
    @Query("UPDATE device SET device_id = :status, receive_notifications = :enabled, sync_server = 0 WHERE id = :id")
    suspend fun updateStatus(status: Long?, enabled: Boolean?, id: Long)

    @Query("UPDATE device SET fcm_token = :value, sync_server = 1 WHERE id = :id")
    fun setLastSync(value: String, id: Long)
}
