/*
 * A user's profile as the server returns it. Each field is nullable and stays null when the
 * response leaves it out.
 */
package responses

data class WhoAmIResponse(
    val id: String? = null,
    val name: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val grade: String? = null,
    val school: String? = null,
    val teacher: String? = null,
    val room: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val address: String? = null,
    val office: String? = null,
    val website: String? = null
)
