package reasons

/**
 * Why a message is reported, as the report form's choices give it (2 bullying, 3 inappropriate,
 * 4 illegal, anything else other) and as the server takes it.
 */
object ReportReasons {
    const val BULLYING = "REASON_TYPE_BULLYING"
    const val INAPPROPRIATE = "REASON_TYPE_INAPPROPRIATE"
    const val ILLEGAL = "REASON_TYPE_ILLEGAL"
    const val OTHER = "REASON_TYPE_OTHER"

    /**
     * Any index other than 2, 3 or 4 gives OTHER; 0, 1, 5 and negative values all do.
     */
    fun fromIndex(index: Int): String = when (index) {
        2 -> BULLYING
        3 -> INAPPROPRIATE
        4 -> ILLEGAL
        else -> OTHER
    }
}
