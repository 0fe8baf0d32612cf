package ye

/** The kind of a history entry, as the server names it in historyType. */
enum class SubmissionHistoryType {
    /**
     * Renaming an entry changes the name that historyType is matched against.
     */
    HISTORY_TYPE_SUBMISSION,
    HISTORY_TYPE_FEEDBACK
}
