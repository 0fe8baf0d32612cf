/*
 * Models the two kinds of classwork row behind one sealed type, so code that shows the list can
 * branch on Assignment or Assessment and still key every row by id. Points, dates and counts are
 * kept as strings, formatted no further here, and an Assignment carries its current Submission.
 */
package app.classwork.model

import app.stream.SubmissionStatus
import attachments.AttachmentItem

/**
 * One row of the classwork list: an assignment or an assessment of the current class.
 */
sealed class ClassworkItem {
    /**
     * The key each row exposes whatever its kind: Assignment returns assignmentId and Assessment
     * returns assessmentId, so two rows of different kinds clash when their ids are equal.
     */
    abstract val id: String

    data class Assignment(
        @JvmField val assignmentId: String,
        @JvmField val assignmentTitle: String,
        @JvmField val assignmentDetailsHtml: String,
        @JvmField val assignmentTotalPoints: String,
        @JvmField val assignmentDueDate: String,
        @JvmField val assignmentListAttachments: List<AttachmentItem>,
        @JvmField val showStatus: Boolean,
        @JvmField val assignmentSubmission: Submission
    ) : ClassworkItem() {
        override val id: String get() = assignmentId
        /**
         * Returns the same list as assignmentListAttachments under a shorter name; it is not a
         * constructor property, so it takes no part in equals or copy.
         */
        val attachments: List<AttachmentItem> get() = assignmentListAttachments
    }

    /** [assessmentStatus]: 1 not started, 2 started, 3 submitted, 4 graded. */
    data class Assessment(
        @JvmField val assessmentId: String,
        @JvmField val assessmentTitle: String,
        @JvmField val assessmentDescription: String,
        @JvmField val assessmentHasStatus: Boolean,
        @JvmField val assessmentStatus: Int,
        @JvmField val assessmentPointsEarned: String,
        @JvmField val assessmentMaxPoints: String,
        @JvmField val assessmentAmountQuestions: String,
        @JvmField val assessmentAvailableAt: String,
        @JvmField val assessmentSubmittedAt: String,
        @JvmField val assessmentGradedAt: String
    ) : ClassworkItem() {
        override val id: String get() = assessmentId
    }

    /**
     * Pairs the submission's status with its grade, which is kept as a string like the other
     * values here.
     */
    data class Submission(@JvmField val status: SubmissionStatus, @JvmField val grade: String)
}
