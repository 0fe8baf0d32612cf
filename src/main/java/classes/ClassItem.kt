package classes

import classinfomodel.TeacherItem

/**
 * A class of the signed-in user (or of the selected ward): its name and section, the SIS id the
 * rooms requests carry, the numeric id taken from it, and its teachers.
 */
data class ClassItem(
    val className: String = "",
    val classSection: String = "",
    val sisId: String = "",
    val classId: Long = 0L,
    val teachers: List<TeacherItem> = emptyList()
)
