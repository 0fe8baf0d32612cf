package app.submit_assignment.support

/** What the submit button does: turn the work in, turn it in again, or mark the assignment done. */
enum class SubmitType {
    SUBMIT, RESUBMIT, MARK_AS_DONE;

    /**
     * Java-style aliases; each one is the same instance as its constant, so == and when match
     * either name.
     */
    companion object {
        @JvmField val Submit = SUBMIT
        @JvmField val Resubmit = RESUBMIT
        @JvmField val MarkAsDone = MARK_AS_DONE
    }
}

/** The submission step the screen is at. */
enum class SubmitAction { TurnIn, Resubmit, MarkAsDone }

/**
 * The submission as last saved on the server: the baseline the unsaved-changes check compares the
 * typed text and the attachment list against.
 */
data class SubmissionDraft(
    val id: String = "",
    val message: String = "",
    val attachments: List<attachments.AttachmentItem> = emptyList()
)
