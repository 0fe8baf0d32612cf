package com.branelor.app.submit_assignment

import android.os.Parcelable
import attachments.AttachmentItem
import kotlinx.parcelize.Parcelize

/**
 * An assignment as its screens show it: dates as labels, the teacher to ask, the teacher's files
 * and links ([AssignmentAttachmentUI.type] 1 a link, 2 a file) and the student's submission.
 */
data class AssignmentUI(
    val id: String = "",
    val title: String = "",
    val instructions: String = "",
    val dueDate: String = "",
    val createdDate: String = "",
    val turnedInDate: String = "",
    val maxPoints: Int = 0,
    val teacher: AssignmentTeacherUI = AssignmentTeacherUI(),
    val attachments: List<AssignmentAttachmentUI> = emptyList(),
    val submission: SubmissionUI = SubmissionUI(),
    val submissions: List<SubmissionUI> = emptyList()
)

/**
 * Both fields default to empty, so AssignmentUI() can be built before any teacher is known.
 */
data class AssignmentTeacherUI(val userId: String = "", val fullName: String = "")

/**
 * type defaults to 2, so an attachment built without a type counts as a file, not a link.
 */
data class AssignmentAttachmentUI(
    val id: String = "",
    val url: String = "",
    val fileName: String = "",
    val type: Int = 2,
    val previewUrl: String = ""
)

/** The student's submission: text, files, status, and the grade and feedback once reviewed. */
@Parcelize
data class SubmissionUI(
    val id: String = "",
    val content: SubmissionContentUI = SubmissionContentUI(),
    val status: String = "",
    val grade: String = "",
    val feedback: String = "",
    val submittedDate: String = "",
    val attachments: List<AttachmentItem> = emptyList()
) : Parcelable

/**
 * SubmissionUI holds this in its content field, so it must be Parcelable too for SubmissionUI to
 * parcel.
 */
@Parcelize
data class SubmissionContentUI(val content: String = "") : Parcelable
