package app.assessment.model

/** Details for a teacher.
 *
 * @param id - teacher id.
 * @param firstName - teacher first name.
 * @param lastName - teacher last name.
 * @param avatarUrl - teacher avatar url.
 * @param userId - teacher user id.
 */
data class Teacher(
    val id: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String,
    val userId: String
)
