/*
 * Holds a teacher's id, display name and avatar address, used as a result's reviewer.
 */
package assessment

data class TeacherUI(
    val id: String,
    val name: String,
    val avatarUrl: String
)
