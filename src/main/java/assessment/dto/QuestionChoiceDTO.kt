/*
 * Holds one answer choice as Gson maps it; the JSON key correctAnswer fills isCorrectAnswer, and
 * absent keys stay null.
 */
package assessment.dto

import com.google.gson.annotations.SerializedName

data class QuestionChoiceDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("questionId") val questionId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("correctAnswer") val isCorrectAnswer: Boolean? = null
)
