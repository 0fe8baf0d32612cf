package entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A menu section of a school; deleting the school deletes its sections.
 */
@Entity(
    tableName = "section",
    foreignKeys = [ForeignKey(entity = School::class, parentColumns = ["id"], childColumns = ["schoolId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("schoolId"), Index("id")]
)
data class Section(
    @PrimaryKey @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val iconName: String,
    @JvmField val links: String,
    @JvmField val type: Int,
    @JvmField val features: String,
    @JvmField val schoolId: Long,
    @JvmField val position: Int
)
