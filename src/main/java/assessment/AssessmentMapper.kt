/*
 * Turns the assessment DTOs, whose fields may all be null, into non-null models: missing strings
 * become empty, missing flags false and missing lists empty, so a null DTO yields an empty model
 * rather than an error. AssessmentRepository calls it on each response, and toSubmitAnswers builds
 * the request body for saving answers. toQuestion and toChoice are reused by toResults for the
 * graded questions.
 */
package assessment

import app.assessment.model.Question
import app.assessment.model.QuestionChoice
import app.assessment.model.QuestionResult
import app.assessment.model.QuestionType
import app.assessment.model.Results
import app.assessment.model.Submission
import app.assessment.model.SubmissionAnswer
import app.assessment.model.SubmissionContainer
import app.assessment.model.SubmissionStatus
import app.assessment.model.SubmitQuestion
import app.assessment.model.Teacher
import assessment.dto.QuestionChoiceDTO
import assessment.dto.QuestionDTO
import assessment.dto.QuestionListDTO
import assessment.dto.ResultsDTO
import assessment.dto.SubmissionResponseDTO
import assessment.dto.SubmitAnswerDTO
import assessment.dto.SubmitAnswersDTO
import assessment.dto.TeacherDTO

/** Wire shapes of the assessment calls to the app's models and back. */
class AssessmentMapper {

    /**
     * Positions are strings compared as integers, and unparseable or empty ones count as 0;
     * sortedBy is stable, so ties keep the server's order. Example: "10", "2", "x" sort as "x",
     * "2", "10", where text order would put "10" before "2".
     */
    fun toQuestions(dto: QuestionListDTO?): List<Question> =
        dto?.questions.orEmpty().map(::toQuestion).sortedBy { it.position.toIntOrNull() ?: 0 }

    fun toQuestion(dto: QuestionDTO): Question = Question(
        id = dto.id.orEmpty(),
        type = QuestionType.of(dto.questionType),
        title = dto.title.orEmpty(),
        description = dto.description.orEmpty(),
        position = dto.position.orEmpty(),
        points = dto.points.orEmpty(),
        requiredAnswer = dto.requiredAnswer ?: false,
        choices = dto.choices.orEmpty().map(::toChoice)
    )

    fun toChoice(dto: QuestionChoiceDTO): QuestionChoice = QuestionChoice(
        id = dto.id.orEmpty(),
        title = dto.title.orEmpty(),
        questionId = dto.questionId.orEmpty(),
        isCorrectAnswer = dto.isCorrectAnswer ?: false
    )

    /**
     * The status must equal an enum constant's name exactly; a null DTO, a null status or an
     * unknown name gives SUBMISSION_STATUS_UNSPECIFIED.
     */
    fun toSubmission(dto: SubmissionResponseDTO?): SubmissionContainer = SubmissionContainer(
        submission = Submission(
            SubmissionStatus.values().firstOrNull { it.name == dto?.submission?.status }
                ?: SubmissionStatus.SUBMISSION_STATUS_UNSPECIFIED
        ),
        answers = dto?.answers.orEmpty().map {
            SubmissionAnswer(
                id = it.id.orEmpty(),
                questionId = it.questionId.orEmpty(),
                answerText = it.answerText.orEmpty(),
                choiceIds = it.choiceIds.orEmpty(),
                pointsGiven = it.pointsGiven.orEmpty(),
                feedback = it.feedback.orEmpty()
            )
        }
    )

    /** One response a text answer or a selected choice; a choice question with none selected sends its id alone. */
    fun toSubmitAnswers(assessmentId: String, turnIn: Boolean, questions: List<SubmitQuestion>) = SubmitAnswersDTO(
        responses = questions.flatMap { question ->
            when {
                // The text test comes first, so a text question's choices are never sent, even if
                // it has some.
                question.type.isText -> listOf(SubmitAnswerDTO(question.questionId, answerText = question.answerText))
                // flatMap joins the lists: a text question, a choice question with two picks and a
                // choice question with none make four responses.
                question.choices.isEmpty() -> listOf(SubmitAnswerDTO(question.questionId))
                else -> question.choices.map { SubmitAnswerDTO(question.questionId, choiceId = it.choiceId) }
            }
        },
        assessmentId = assessmentId,
        turnInAnswers = turnIn
    )

    /**
     * A result missing its question or reviewer is mapped from an empty DTO, giving blank fields
     * instead of null.
     */
    fun toResults(dto: ResultsDTO?): Results = Results(
        assessmentId = dto?.assessmentId.orEmpty(),
        questionResults = dto?.questionResults.orEmpty().map {
            QuestionResult(
                question = toQuestion(it.question ?: QuestionDTO()),
                answerText = it.answerText.orEmpty(),
                selectedChoices = it.selectedChoices.orEmpty().map(::toChoice),
                pointsGiven = it.pointsGiven.orEmpty(),
                feedback = it.feedback.orEmpty(),
                reviewer = toTeacher(it.reviewer ?: TeacherDTO()),
                autoGraded = it.autoGraded ?: false
            )
        }
    )

    private fun toTeacher(dto: TeacherDTO) = Teacher(
        id = dto.id.orEmpty(),
        firstName = dto.firstName.orEmpty(),
        lastName = dto.lastName.orEmpty(),
        avatarUrl = dto.avatarUrl.orEmpty(),
        userId = dto.userId.orEmpty()
    )
}
