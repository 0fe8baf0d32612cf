/*
 * Response bodies of the class info and class teachers requests; every field is nullable and
 * defaults to null, so callers must handle missing values.
 */
package app.dto

/**
 * GET v1/classes/[class_id]/info: the selected class, its lessons and its head teacher.
 */
data class ClassInfoResponse(
    val name: String? = null,
    val shortName: String? = null,
    val classRoom: String? = null,
    val classroomType: String? = null,
    val lessons: List<LessonResponse>? = null,
    val teachers: Boolean? = null,
    val headTeacher: TeacherResponse? = null,
    val year: String? = null,
    val department: String? = null,
    val branch: String? = null
)

/**
 * One lesson of the class, with a nullable enabled flag.
 */
data class LessonResponse(val name: String? = null, val enabled: Boolean? = null)

/**
 * A teacher as both responses describe one; the id is a string.
 */
data class TeacherResponse(
    val id: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val image: String? = null,
    val headChair: String? = null,
    val academicTitle: String? = null,
    val academicDegree: String? = null,
    val chair: String? = null,
    val email: String? = null,
    val description: String? = null
)

/**
 * GET v1/classes/[class_id]/teachers: the teachers of the selected class.
 */
data class TeachersResponse(val teachers: List<TeacherResponse>? = null)
