package entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A filter of a section; deleting the section deletes its filters.
 */
@Entity(
    tableName = "filters",
    foreignKeys = [ForeignKey(entity = Section::class, parentColumns = ["id"], childColumns = ["sectionId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("sectionId"), Index("id")]
)
data class Filter(
    @PrimaryKey @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val position: Int,
    @JvmField val sectionId: Long
)
