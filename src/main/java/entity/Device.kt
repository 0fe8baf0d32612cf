package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The one row of the `device` table: the push registration of this install.
 */
@Entity(tableName = "device")
data class Device(
    @PrimaryKey @JvmField val id: Long,
    @ColumnInfo(name = "device_id") @JvmField val deviceId: Long,
    @ColumnInfo(name = "receive_notifications") @JvmField val receiveNotifications: Boolean,
    @ColumnInfo(name = "phone_uuid") @JvmField val phoneUuid: String?,
    @ColumnInfo(name = "sku") @JvmField val sku: String?,
    @ColumnInfo(name = "fcm_token") @JvmField val fcmToken: String,
    @ColumnInfo(name = "sync_server") @JvmField val syncServer: Boolean
)
