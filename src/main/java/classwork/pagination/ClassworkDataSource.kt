/*
 * Token-paged data source of classwork rows. fetchPage calls the assignments API with the type,
 * page token and limit, and converts the response to a StreamList without caching it. The base
 * class then takes the rows from mapToItems, the next token from extractNextKey and the total from
 * getTotalCount. Only stream assignments and assessments become rows; every other stream entry is
 * dropped.
 */
package classwork.pagination

import androidx.lifecycle.LiveData
import app.classwork.model.ClassworkItem
import app.network.ResponseConverter
import app.rooms.streams.StreamMapper
import app.stream.StreamItem
import app.stream.StreamList
import app.stream.dto.StreamResponse
import assignments.AssignmentsAPI
import common.Resource
import kotlinx.coroutines.flow.Flow
import pagination.TokenBaseListDataSource
import retrofit2.Response
import stream.AttachmentListMapper

/**
 * Pages of the current class's assignments ([type] 1) or assessments ([type] 2).
 */
class ClassworkDataSource(
    private val api: AssignmentsAPI,
    private val streamMapper: StreamMapper,
    private val mapper: AttachmentListMapper,
    private val type: Int
) : TokenBaseListDataSource<ClassworkItem, StreamList>() {

    // Resource is covariant, so a LiveData of Resource<Any> serves as one of Resource<Any?>.
    @Suppress("UNCHECKED_CAST")
    val networkState: LiveData<Resource<Any?>> get() = afterResults as LiveData<Resource<Any?>>
    /**
     * The first page's load state, exposed under the same cast as the state of the later pages.
     */
    @Suppress("UNCHECKED_CAST")
    val refreshState: LiveData<Resource<Any?>> get() = initialResults as LiveData<Resource<Any?>>

    override fun fetchPage(token: String, limit: Int): Flow<Resource<StreamList>> =
        object : ResponseConverter<StreamResponse, StreamList>() {
            override suspend fun fetch(): Response<StreamResponse> = api.fetchClasswork(type, token, limit)
            override fun shouldCache(): Boolean = false
            override fun mapResponse(response: StreamResponse?): StreamList = streamMapper.toStreamPage(response)
            // An empty response becomes a default StreamList instead of going through the stream
            // mapper.
            override fun emptyResponse(response: StreamResponse?): StreamList = StreamList()
        }.flow

    /**
     * mapNotNull removes the nulls from the else branch, so a page can yield fewer rows than it
     * has stream entries.
     */
    override fun mapToItems(data: StreamList): List<ClassworkItem> = data.streamList.mapNotNull { item ->
        when (val msg = item.message) {
            is StreamItem.StreamAssignment -> ClassworkItem.Assignment(
                assignmentId = msg.id,
                assignmentTitle = msg.title,
                assignmentDetailsHtml = msg.instructions,
                assignmentTotalPoints = msg.maxPoints,
                assignmentDueDate = msg.dueDate,
                assignmentListAttachments = mapper.mapAttachments(msg.attachments),
                showStatus = msg.submission.grade.isNotEmpty(),
                assignmentSubmission = ClassworkItem.Submission(msg.submission.status, msg.submission.grade)
            )
            is StreamItem.StreamAssessment -> ClassworkItem.Assessment(
                assessmentId = msg.id,
                assessmentTitle = msg.title,
                assessmentDescription = msg.instructions,
                assessmentHasStatus = msg.submission.grade.isNotEmpty(),
                // the stream's grouping of the assessment states (StreamsDataSource)
                assessmentStatus = when (msg.submission.status.ordinal) {
                    // Ordinals 0 and 1 share group 1, ordinals 2 and 3 keep their own groups, and
                    // any later ordinal falls into 4; for example, ordinal 5 maps to 4.
                    0, 1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> 4
                },
                assessmentPointsEarned = msg.submission.grade,
                assessmentMaxPoints = msg.maxPoints,
                assessmentAmountQuestions = msg.questionCount,
                assessmentAvailableAt = msg.dueOn,
                assessmentSubmittedAt = msg.submission.submittedOn,
                assessmentGradedAt = msg.submission.gradedOn
            )
            else -> null
        }
    }

    /**
     * The next key is the page's own token, passed on unchanged.
     */
    override fun extractNextKey(data: StreamList): String = data.nextPageToken

    /**
     * The total is the count the page reports, not the number of rows mapped, so the two can
     * differ when entries are dropped.
     */
    override fun getTotalCount(data: StreamList): Int = data.totalCount
}
