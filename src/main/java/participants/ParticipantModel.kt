package participants

/** One choosable participant: id, full name, whether it is chosen, and its relation. */
data class ParticipantModel(
    val id: Long?,
    val fullName: String,
    val isSelected: Boolean?,
    val relationType: Long?
)
