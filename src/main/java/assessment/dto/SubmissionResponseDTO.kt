/*
 * Combines the assessmentSubmission object, read into submission, with the list of its saved
 * answers.
 */
package assessment.dto

import com.google.gson.annotations.SerializedName

data class SubmissionResponseDTO(
    @SerializedName("assessmentSubmission") val submission: SubmissionDTO? = null,
    @SerializedName("answers") val answers: List<SubmissionAnswerDTO>? = null
)
