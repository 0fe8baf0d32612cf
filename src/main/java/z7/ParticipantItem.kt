package z7

/**
 * A participant as a list shows it: always with a name.
 */
data class ParticipantItem(
    val id: String = "",
    val name: String = "",
    val role: String = ""
)
