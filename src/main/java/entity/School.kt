package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "schools")
data class School(
    @PrimaryKey @JvmField val id: Long,
    @JvmField val name: String,
    @ColumnInfo(name = "organization_alias") @JvmField val organizationAlias: String,
    @JvmField val token: String,
    @ColumnInfo(name = "is_checked") @JvmField val isChecked: Boolean,
    @ColumnInfo(name = "is_home_feed_enabled") @JvmField val isHomeFeedEnabled: Boolean,
    @ColumnInfo(name = "is_combined_feed_enabled") @JvmField val isCombinedFeedEnabled: Boolean,
    @ColumnInfo(name = "app_button_text") @JvmField val appButtonText: String,
    @ColumnInfo(name = "app_button_toggle_name") @JvmField val appButtonToggleName: String
)
