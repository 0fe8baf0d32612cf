package remote

/**
 * GET v1/classes_teachers: the classes of the user or ward, each with its teachers.
 */
data class ClassesResponse(val classes: List<ClassDTO>? = null)

/**
 * Every field may be absent from the response, so all are nullable and default to null.
 */
data class ClassDTO(
    val id: String? = null,
    val name: String? = null,
    val section: String? = null,
    val status: Boolean? = null,
    val teachers: List<TeacherDTO>? = null
)

/**
 * As with the class, every teacher field may be missing and stays null.
 */
data class TeacherDTO(
    val name: String? = null,
    val email: String? = null,
    val position: String? = null,
    val phone: String? = null,
    val avatar: String? = null,
    val title: String? = null,
    val department: String? = null
)
