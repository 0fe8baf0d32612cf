/*
 * Gson-mapped pairing of a submission id with its history entries, both nullable.
 */
package app.messagethread.dto

import com.google.gson.annotations.SerializedName

data class SubmissionHistoriesDTO(
    @SerializedName("submissionId") val submissionId: String? = null,
    @SerializedName("submissionHistories") val submissionHistories: List<SubmissionHistoryDTO>? = null
)
