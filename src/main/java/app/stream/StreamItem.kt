/*
 * Models the entries of a class stream as a closed set of three variants: assignments,
 * announcements and assessments. The sealed base exposes links, a creation time and attachments,
 * so shared code can read these without knowing the variant, while a `when` over the type reaches
 * variant-only fields. Assignments and assessments each carry their own submission record with a
 * different status type. Every time, point and count value is held as a string.
 */
package app.stream

import com.branelor.attachments.provider.domain.Attachment

sealed class StreamItem {
    abstract val links: List<String>
    abstract val createdAt: String
    abstract val attachments: List<Attachment>

    /**
     * The only variant with a file-required flag; its submission adds reviewed and turned-in
     * flags.
     */
    data class StreamAssignment(
        val id: String,
        val termId: String,
        val classId: String,
        val state: String,
        override val links: List<String>,
        val districtId: String,
        override val createdAt: String,
        val scheduledAt: String,
        val updatedAt: String,
        val deletedAt: String,
        override val attachments: List<Attachment>,
        val dueDate: String,
        val fileRequired: Boolean,
        val instructions: String,
        val maxPoints: String,
        val title: String,
        val submission: StreamAssignmentSubmission,
    ) : StreamItem()

    /**
     * Has no title or submission, so its text is carried in body alone.
     */
    data class StreamAnnouncement(
        val id: String,
        val termId: String,
        val classId: String,
        val state: String,
        override val links: List<String>,
        val districtId: String,
        override val createdAt: String,
        val scheduledAt: String,
        val updatedAt: String,
        val deletedAt: String,
        override val attachments: List<Attachment>,
        val body: String,
    ) : StreamItem()

    data class StreamAssessment(
        val id: String,
        val termId: String,
        val classId: String,
        val state: String,
        override val links: List<String>,
        val districtId: String,
        override val createdAt: String,
        val scheduledAt: String,
        val updatedAt: String,
        val deletedAt: String,
        override val attachments: List<Attachment>,
        val title: String,
        val instructions: String,
        val dueOn: String,
        val maxPoints: String,
        val questionCount: String,
        val submission: StreamAssessmentSubmission,
    ) : StreamItem()

    data class StreamAssignmentSubmission(
        val arn: String,
        val reviewed: Boolean,
        val turnedIn: Boolean,
        val grade: String,
        val status: SubmissionStatus,
    )

    /**
     * Uses CourseWorkSubmissionState rather than SubmissionStatus, so status handling can't be
     * shared directly with assignment submissions.
     */
    data class StreamAssessmentSubmission(
        val submittedOn: String,
        val gradedOn: String,
        val grade: String,
        val status: CourseWorkSubmissionState,
    )
}
