/*
 * Models the stream's posts for display: each PostUI subclass passes one companion constant as its
 * viewType, and kind is derived from it. AuthorUI and AssignmentSubmissionUI are nested value
 * holders, not posts. The mutable isHidden and label fields live in the base class body.
 */
package stream

import attachments.AttachmentItem
import java.util.Calendar

sealed class PostUI(val viewType: Int) {
    /**
     * These fields sit outside the data-class constructors, so equals, hashCode and toString leave
     * them out, and copy() resets them to false and empty strings.
     */
    var isHidden = false

    var idLabel: String = ""
    var streamLabel: String = ""

    abstract val streamId: String

    /** The post's kind as a word ("announcement", "assignment", "assessment"). */
    val kind: String get() = viewType.toPostType()

    data class AnnouncementUI(
        override val streamId: String,
        @JvmField val id: String,
        @JvmField val author: AuthorUI,
        val content: String,
        @JvmField val date: String,
        val time: String,
        @JvmField val attachments: List<AttachmentItem>
    ) : PostUI(ANNOUNCEMENT)

    data class AuthorUI(
        @JvmField val name: String,
        @JvmField val avatar: String
    ) {
        // Gives an author with an empty name and avatar.
        constructor() : this("", "")
    }

    data class AssessmentUI(
        override val streamId: String,
        @JvmField val id: String,
        val author: AuthorUI,
        val content: String,
        val date: String,
        val time: String,
        @JvmField val attachments: List<AttachmentItem>,
        @JvmField val isOverdue: Boolean,
        @JvmField val title: String,
        @JvmField val maxPoints: String,
        val grade: String,
        @JvmField val questionCount: String,
        @JvmField val dueOn: Calendar,
        @JvmField val submittedOn: Calendar,
        @JvmField val gradedOn: Calendar,
        @JvmField val submissionStatus: Int
    ) : PostUI(ASSESSMENT) {
        /** The points given once graded: the grade. */
        val points: String get() = grade
    }

    /**
     * Unlike in AssessmentUI, the grade and status sit in the nested submission.
     */
    data class AssignmentUI(
        override val streamId: String,
        @JvmField val id: String,
        val author: AuthorUI,
        val content: String,
        val date: String,
        val time: String,
        @JvmField val attachments: List<AttachmentItem>,
        val title: String,
        @JvmField val maxPoints: String,
        val dueOn: Calendar,
        @JvmField val isOverdue: Boolean,
        @JvmField val submission: AssignmentSubmissionUI
    ) : PostUI(ASSIGNMENT)

    data class AssignmentSubmissionUI(
        val grade: String,
        @JvmField val status: Int
    )

    companion object {
        /**
         * Used as viewType: announcement 2, assignment 3, assessment 4.
         */
        const val ANNOUNCEMENT = 2
        const val ASSIGNMENT = 3
        const val ASSESSMENT = 4
    }
}
