package vb

/**
 * A participant as stored, whose name may be missing.
 */
data class ParticipantModel(
    val id: String = "",
    val name: String? = null,
    val role: String = ""
)
