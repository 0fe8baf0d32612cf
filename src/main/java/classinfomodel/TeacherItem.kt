/*
 * Teacher row data; every field has a default, so unset text is empty and position is zero.
 */
package classinfomodel

data class TeacherItem(
    val name: String = "",
    val email: String = "",
    val position: Int = 0,
    val phone: String = "",
    val avatar: String = "",
    val title: String = "",
    val department: String = "",
    val id: String = ""
)
