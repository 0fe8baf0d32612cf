/*
 * One submission history entry, typed by historyType, with an optional message and a createdAt
 * kept as a raw string.
 */
package app.messagethread.dto

import com.google.gson.annotations.SerializedName

data class SubmissionHistoryDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("historyType") val historyType: String? = null,
    @SerializedName("message") val message: MessageSubmissionHistoryDTO? = null,
    @SerializedName("createdAt") val createdAt: String? = null
)
