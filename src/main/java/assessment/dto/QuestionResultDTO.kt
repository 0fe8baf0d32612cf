/*
 * Pairs one question with the given answer text or selected choices and its grading: points,
 * feedback, reviewer and whether grading was automatic.
 */
package assessment.dto

import com.google.gson.annotations.SerializedName

data class QuestionResultDTO(
    @SerializedName("question") val question: QuestionDTO? = null,
    @SerializedName("answerText") val answerText: String? = null,
    @SerializedName("selectedChoices") val selectedChoices: List<QuestionChoiceDTO>? = null,
    @SerializedName("pointsGiven") val pointsGiven: String? = null,
    @SerializedName("feedback") val feedback: String? = null,
    @SerializedName("reviewedBy") val reviewer: TeacherDTO? = null,
    @SerializedName("autoGraded") val autoGraded: Boolean? = null
)
