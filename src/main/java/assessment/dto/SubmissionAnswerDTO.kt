/*
 * Holds one saved answer: free text or chosen choice ids, plus any points and feedback given.
 */
package assessment.dto

import com.google.gson.annotations.SerializedName

data class SubmissionAnswerDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("questionId") val questionId: String? = null,
    @SerializedName("answerText") val answerText: String? = null,
    @SerializedName("questionChoiceIds") val choiceIds: List<String>? = null,
    @SerializedName("pointsGiven") val pointsGiven: String? = null,
    @SerializedName("feedback") val feedback: String? = null
)
