package entity

import androidx.room.Embedded
import androidx.room.Relation

data class SectionWithFilters(
    @Embedded val section: Section?,
    @Relation(parentColumn = "id", entityColumn = "sectionId") val filters: List<Filter>
)
