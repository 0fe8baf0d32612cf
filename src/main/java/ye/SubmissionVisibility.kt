package ye

/** What a history entry did, as the server names it in the message's action. */
@Suppress("EnumEntryName")
enum class SubmissionVisibility {
    /**
     * Entries stay lower case so that each name equals the server's action string.
     */
    submitted,
    resubmitted,
    reviewed,
    graded,
    published,
    done
}
