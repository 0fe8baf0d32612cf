/*
 * Describes a stream post's details as one of three shapes: announcement, assignment or
 * assessment. Each is a data class that repeats the eleven shared fields as overridden constructor
 * parameters and adds its own fields. Because the class is sealed, a when over these three
 * subclasses needs no else branch. Every property is nullable with a null default, so any of them
 * may be absent and callers must handle null.
 */
package app.stream.dto

/**
 * The details of a post, by its type; the fields every type has are here.
 */
sealed class ItemDetailsDto {
    /**
     * Times and states are plain strings here; nothing in these classes parses or checks them.
     */
    abstract val id: String?
    abstract val termId: String?
    abstract val classId: String?
    abstract val state: String?
    abstract val links: List<String>?
    abstract val districtId: String?
    abstract val createdAt: String?
    abstract val scheduledAt: String?
    abstract val updatedAt: String?
    abstract val deletedAt: String?
    abstract val attachments: List<AttachmentDto>?

    data class AnnouncementDto(
        override val id: String? = null, override val termId: String? = null, override val classId: String? = null,
        override val state: String? = null, override val links: List<String>? = null, override val districtId: String? = null,
        override val createdAt: String? = null, override val scheduledAt: String? = null, override val updatedAt: String? = null,
        override val deletedAt: String? = null, override val attachments: List<AttachmentDto>? = null,
        val body: String? = null
    ) : ItemDetailsDto()

    /**
     * Carries a single submission and a list of submissions side by side. maxPoints is a string,
     * not a number.
     */
    data class AssignmentDto(
        override val id: String? = null, override val termId: String? = null, override val classId: String? = null,
        override val state: String? = null, override val links: List<String>? = null, override val districtId: String? = null,
        override val createdAt: String? = null, override val scheduledAt: String? = null, override val updatedAt: String? = null,
        override val deletedAt: String? = null, override val attachments: List<AttachmentDto>? = null,
        val dueDate: String? = null, val fileRequired: Boolean? = null, val instructions: String? = null,
        val maxPoints: String? = null, val title: String? = null,
        val submission: AssignmentSubmissionDto? = null, val submissions: List<AssignmentSubmissionDto>? = null
    ) : ItemDetailsDto()

    /**
     * Nested only for naming: it does not extend ItemDetailsDto, so it is not a case of the sealed
     * hierarchy.
     */
    data class AssignmentSubmissionDto(
        val arn: String? = null, val reviewed: Boolean? = null, val turnedIn: Boolean? = null,
        val grade: String? = null, val status: String? = null
    )

    /**
     * Here the due time is named dueOn, whereas assignments use dueDate, and questionCount is a
     * string.
     */
    data class AssessmentDto(
        override val id: String? = null, override val termId: String? = null, override val classId: String? = null,
        override val state: String? = null, override val links: List<String>? = null, override val districtId: String? = null,
        override val createdAt: String? = null, override val scheduledAt: String? = null, override val updatedAt: String? = null,
        override val deletedAt: String? = null, override val attachments: List<AttachmentDto>? = null,
        val title: String? = null, val instructions: String? = null, val dueOn: String? = null,
        val maxPoints: String? = null, val questionCount: String? = null,
        val submission: AssessmentSubmissionDto? = null, val submissions: List<AssessmentSubmissionDto>? = null
    ) : ItemDetailsDto()

    data class AssessmentSubmissionDto(
        val submittedOn: String? = null, val gradedOn: String? = null, val grade: String? = null, val status: String? = null
    )
}
