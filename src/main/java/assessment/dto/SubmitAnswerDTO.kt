/*
 * One outgoing answer; questionId is required, while answerText and the single questionChoiceId
 * are optional.
 */
package assessment.dto

import com.google.gson.annotations.SerializedName

data class SubmitAnswerDTO(
    @SerializedName("questionId") val questionId: String,
    @SerializedName("answerText") val answerText: String? = null,
    @SerializedName("questionChoiceId") val choiceId: String? = null
)
