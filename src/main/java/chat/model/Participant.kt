/*
 * Describes a chat member with name, contact, avatar and type details.
 */
package chat.model

/**
 * Because guardians holds further Participant values, one participant can carry nested linked
 * members. Every field defaults to empty.
 */
data class Participant(
    val id: String = "",
    val userId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val email: String = "",
    val participantType: String = "",
    val guardians: List<Participant> = listOf()
)
