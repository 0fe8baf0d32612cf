/*
 * Groups the per-question results of one assessment, identified by assessmentId.
 */
package assessment.dto

import com.google.gson.annotations.SerializedName

data class ResultsDTO(
    @SerializedName("assessmentId") val assessmentId: String? = null,
    @SerializedName("questionResults") val questionResults: List<QuestionResultDTO>? = null
)
