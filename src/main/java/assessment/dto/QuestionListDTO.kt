/*
 * Wraps the JSON questions array; it is null when the key is absent.
 */
package assessment.dto

import com.google.gson.annotations.SerializedName

data class QuestionListDTO(
    @SerializedName("questions") val questions: List<QuestionDTO>? = null
)
