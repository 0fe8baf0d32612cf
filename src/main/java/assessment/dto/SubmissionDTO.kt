/*
 * Carries only a submission's status string; Gson ignores any other JSON keys.
 */
package assessment.dto

import com.google.gson.annotations.SerializedName

data class SubmissionDTO(
    @SerializedName("status") val status: String? = null
)
