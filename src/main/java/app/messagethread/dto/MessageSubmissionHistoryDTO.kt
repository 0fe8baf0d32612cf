/*
 * Gson-mapped message part of one submission history entry, with its action, author, text,
 * feedback, status and attachments; every field is nullable and defaults to null.
 */
package app.messagethread.dto

import com.google.gson.annotations.SerializedName

data class MessageSubmissionHistoryDTO(
    @SerializedName("action") val action: String? = null,
    @SerializedName("attachments") val attachments: List<AttachmentDTO>? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("feedback") val feedback: String? = null,
    @SerializedName("status") val status: String? = null
)
