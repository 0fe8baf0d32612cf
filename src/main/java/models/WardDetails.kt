package models

/**
 * The selected ward's (or the signed-in user's) details, as GET v1/whoami gives them.
 */
data class WardDetails(
    val name: String = "",
    val grade: String = "",
    val school: String = "",
    val teacher: String = "",
    val room: String = "",
    val phone: String = "",
    val email: String = "",
    val address: String = "",
    val office: String = "",
    val website: String = "",
    val studentId: String = "",
    /** The signed-in rooms user: participant id, user id and names, as messages name their sender. */
    val id: String = "",
    val userId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val teacherUserId: String = "",
    /** student, guardian or staff, as messages name their sender. */
    val participantType: String = ""
)
