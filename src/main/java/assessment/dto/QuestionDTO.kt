/*
 * Holds one question and its choices as Gson reads them; every field is nullable with a null
 * default, so missing JSON keys leave null.
 */
package assessment.dto

import com.google.gson.annotations.SerializedName

data class QuestionDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("points") val points: String? = null,
    @SerializedName("requiredAnswer") val requiredAnswer: Boolean? = null,
    @SerializedName("questionType") val questionType: String? = null,
    @SerializedName("choices") val choices: List<QuestionChoiceDTO>? = null
)
