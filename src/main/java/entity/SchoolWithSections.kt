package entity

import androidx.room.Embedded
import androidx.room.Relation

data class SchoolWithSections(
    @Embedded val school: School?,
    @Relation(entity = Section::class, parentColumn = "id", entityColumn = "schoolId") val sections: List<SectionWithFilters>
)
