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
     * REPLACE deletes and reinserts a row with the same primary key, so its columns are
     * overwritten wholesale.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = Device::class)
    suspend fun insert(account: Device)

    /**
     * Returns whichever row the database yields first; with several devices the choice is not
     * ordered.
     */
    @Query("SELECT * FROM Device LIMIT 1")
    suspend fun getCurrent(): Device?

    @Query("SELECT * FROM Device WHERE selected = 1")
    fun observeById(id: Long): Flow<Device?>

    @Query("UPDATE Device SET name = :name, avatar = :avatar WHERE id = :id")
    suspend fun updateDetails(name: String, avatar: String, id: Long)

    /**
     * Null arguments write NULL into the column rather than leaving it unchanged.
     */
    @Query("UPDATE Device SET active = :status, selected = :enabled WHERE id = :id")
    suspend fun updateStatus(status: Long?, enabled: Boolean?, id: Long)

    @Query("UPDATE Device SET lastSync = :value WHERE id = :id")
    fun setLastSync(value: String, id: Long)
}
