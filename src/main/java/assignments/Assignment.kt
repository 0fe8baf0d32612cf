package assignments

import com.google.gson.annotations.SerializedName

/**
 * One assignment of the class as GET v1/assignments/{assignment_id} gives it, with the signed-in
 * student's submission (an empty one before the first turn-in) and the teacher who set it.
 */
data class Assignment(
    val id: String = "",
    val title: String = "",
    val instructions: String = "",
    val dueDate: String = "",
    val createdAt: String = "",
    val maxPoints: Int = 0,
    val fileRequired: Boolean = false,
    /** True when work is turned in for it; false when the student only marks it as done. */
    @SerializedName("turnIn") val isTurnedIn: Boolean = true,
    val teacher: AssignmentTeacher = AssignmentTeacher(),
    val attachments: List<AssignmentAttachment> = emptyList(),
    val links: List<String> = emptyList(),
    val submission: AssignmentSubmission = AssignmentSubmission()
)

/**
 * Every field of these classes has a default, so Kotlin gives them a no-arg constructor that Gson
 * uses. Missing JSON fields keep the default, but an explicit JSON null still lands as null.
 */
data class AssignmentTeacher(
    val userId: String = "",
    val firstName: String = "",
    val lastName: String = ""
)

data class AssignmentAttachment(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val type: String = "",
    val mimeType: String = ""
)

/** The student's submission: its text and files, where it stands and the teacher's grade and feedback. */
data class AssignmentSubmission(
    val id: String = "",
    val content: SubmissionContent = SubmissionContent(),
    val attachments: List<AssignmentAttachment> = emptyList(),
    val status: String = "",
    val grade: String = "",
    val feedback: String = "",
    val turnedInAt: String = ""
) {
    /**
     * DONE counts as graded too, so a submission marked as done reads as graded with an empty
     * grade. The status must match exactly.
     */
    val isGraded: Boolean
        get() = status == "ASSIGNMENT_SUBMISSION_STATUS_GRADED" || status == "ASSIGNMENT_SUBMISSION_STATUS_DONE"
    /**
     * Depends only on turnedInAt, not status. A graded status without turnedInAt is graded but not
     * submitted.
     */
    val isSubmitted: Boolean
        get() = turnedInAt.isNotEmpty()
}

data class SubmissionContent(val body: String = "")
