package participants

/**
 * A participant's name as the label formatter and the sort comparator read it.
 */
class ParticipantDto(
    private val first: String = "",
    private val last: String = ""
) {
    /**
     * Both names default to empty, so neither getter returns null.
     */
    fun firstName(): String = first

    fun lastName(): String = last
}
