/*
 * Outgoing batch of answers for one assessment, sent with a non-null turnInAnswers flag alongside
 * them.
 */
package assessment.dto

import com.google.gson.annotations.SerializedName

data class SubmitAnswersDTO(
    @SerializedName("responses") val responses: List<SubmitAnswerDTO>,
    @SerializedName("assessmentId") val assessmentId: String,
    @SerializedName("turnInAnswers") val turnInAnswers: Boolean
)
