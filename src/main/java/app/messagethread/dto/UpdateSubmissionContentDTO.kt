/*
 * Gson payload for updating a submission's content and attachment ids; all fields non-null,
 * written with snake_case keys.
 */
package app.messagethread.dto

import com.google.gson.annotations.SerializedName

data class UpdateSubmissionContentDTO(
    @SerializedName("submission_id") val submissionId: String,
    @SerializedName("content") val content: String,
    @SerializedName("attachment_ids") val attachmentsIds: List<String>,
)
