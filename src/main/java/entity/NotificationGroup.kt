package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A push-notification group of an organization and whether this device is subscribed to it.
 */
@Entity(tableName = "NotificationGroupEntity")
data class NotificationGroup(
    @PrimaryKey @JvmField val id: Long,
    @JvmField val name: String?,
    @JvmField val isChecked: Boolean,
    @ColumnInfo(name = "org_id") @JvmField val orgId: Long
)
