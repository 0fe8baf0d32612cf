/*
 * Wraps each assessment call in an anonymous ResponseConverter and returns its flow. fetch makes
 * the Retrofit call, mapResponse hands the body to AssessmentMapper, and emptyResponse supplies a
 * default-constructed model. Every converter here turns shouldCache off. The repository keeps no
 * state of its own, so each call builds a fresh converter and flow.
 */
package assessment

import app.assessment.model.Question
import app.assessment.model.Results
import app.assessment.model.SubmissionContainer
import app.assessment.model.SubmitQuestion
import app.network.ResponseConverter
import common.Resource
import kotlinx.coroutines.flow.Flow

class AssessmentRepository(
    private val api: AssessmentApi,
    private val mapper: AssessmentMapper
) {

    /**
     * The questions arrive already sorted by position through AssessmentMapper.toQuestions.
     */
    fun getQuestions(assessmentId: String): Flow<Resource<List<Question>>> =
        object : ResponseConverter<assessment.dto.QuestionListDTO, List<Question>>() {
            override suspend fun fetch() = api.getQuestions(assessmentId)
            override fun mapResponse(response: assessment.dto.QuestionListDTO?) = mapper.toQuestions(response)
            override fun emptyResponse(response: assessment.dto.QuestionListDTO?) = emptyList<Question>()
            override fun shouldCache() = false
        }.flow

    /** The submission and the answers saved so far; none yet is an empty submission. */
    fun getSubmission(assessmentId: String): Flow<Resource<SubmissionContainer>> =
        object : ResponseConverter<assessment.dto.SubmissionResponseDTO, SubmissionContainer>() {
            override suspend fun fetch() = api.getSubmission(assessmentId)
            override fun mapResponse(response: assessment.dto.SubmissionResponseDTO?) = mapper.toSubmission(response)
            override fun emptyResponse(response: assessment.dto.SubmissionResponseDTO?) = SubmissionContainer()
            override fun shouldCache() = false
        }.flow

    /** Saves the answers; [turnIn] turns them in. */
    fun submitAnswers(assessmentId: String, turnIn: Boolean, questions: List<SubmitQuestion>): Flow<Resource<SubmissionContainer>> =
        object : ResponseConverter<assessment.dto.SubmissionResponseDTO, SubmissionContainer>() {
            // The request body is built inside fetch, so the questions are mapped each time fetch
            // runs rather than when submitAnswers is called; the reply is read as a submission,
            // the same shape getSubmission returns.
            override suspend fun fetch() = api.submitAnswers(assessmentId, mapper.toSubmitAnswers(assessmentId, turnIn, questions))
            override fun mapResponse(response: assessment.dto.SubmissionResponseDTO?) = mapper.toSubmission(response)
            override fun emptyResponse(response: assessment.dto.SubmissionResponseDTO?) = SubmissionContainer()
            override fun shouldCache() = false
        }.flow

    /**
     * The graded answers, mapped by toResults, which reuses the question and choice mapping.
     */
    fun getResults(assessmentId: String): Flow<Resource<Results>> =
        object : ResponseConverter<assessment.dto.ResultsDTO, Results>() {
            override suspend fun fetch() = api.getResults(assessmentId)
            override fun mapResponse(response: assessment.dto.ResultsDTO?) = mapper.toResults(response)
            override fun emptyResponse(response: assessment.dto.ResultsDTO?) = Results()
            override fun shouldCache() = false
        }.flow
}
