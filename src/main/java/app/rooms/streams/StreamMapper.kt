/*
 * Converts raw stream responses into StreamList and StreamDomain models. toStreamPage filters the
 * items and maps each through toStreamDomain. That method picks a StreamType by name and hands the
 * item's JSON message to toStreamItem, which parses it with Gson into a DTO chosen by the type's
 * ordinal. Every missing string becomes an empty string, every missing list an empty list and
 * every missing flag false. Unknown status strings fall back to an unspecified enum constant
 * rather than throwing.
 */
package app.rooms.streams

import common.orFalse
import common.orZero
import app.stream.CourseWorkSubmissionState
import app.stream.PostedBy
import app.stream.StreamDomain
import app.stream.StreamItem
import app.stream.StreamList
import app.stream.StreamType
import app.stream.SubmissionStatus
import app.stream.dto.AttachmentDto
import app.stream.dto.ItemDetailsDto
import app.stream.dto.PostedByDto
import app.stream.dto.StreamItemDto
import app.stream.dto.StreamResponse
import com.branelor.attachments.provider.domain.Attachment
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The mapper holds no state, so one instance can serve every page mapping.
 */
class StreamMapper {
    /**
     * A null DTO still gives an Attachment with all four fields set to empty strings.
     */
    fun toAttachment(attachmentDto: AttachmentDto?) : Attachment = Attachment(
        fileName = attachmentDto?.name ?: "",
        public_url = attachmentDto?.url ?: "",
        mime_type = attachmentDto?.type ?: "",
        id = attachmentDto?.id ?: "",
    )


    /**
     * A null response still yields a StreamList: totalPages defaults to 1, totalCount to 0, tokens to
     * "" and the list to empty.
     */
    fun toStreamPage(streamResponse: StreamResponse?): StreamList {
        // With no range, totalPages falls back to 1 but totalCount falls back to 0, so an empty
        // page still reports one page.
        return StreamList(
            totalPages = streamResponse?.range?.pages?.toInt() ?: 1,
            totalCount = streamResponse?.range?.total?.toInt().orZero(),
            // only items whose type is a known StreamType are mapped
            streamList = streamResponse?.items?.filter {
                // Builds the list of enum names for each item. An item whose type is null or not
                // an exact StreamType name is dropped here, so valueOf in toStreamDomain only sees
                // names it accepts.
                StreamType.values().map { type ->
                    type.name
                }.contains(it.type)
            }?.map {
                // Only items that passed the filter reach toStreamDomain.
                toStreamDomain(it)
            } ?: listOf(),
            nextPageToken = streamResponse?.nextPageToken ?: "",
            previousToken = streamResponse?.previousToken ?: ""
        )
    }

    /**
     * Expects an item whose type has already passed the filter in toStreamPage. Called with any
     * other type, valueOf throws IllegalArgumentException.
     */
    private fun toStreamDomain(streamItem: StreamItemDto?): StreamDomain {
        // The parsed enum supplies both the domain type and, through its ordinal, the branch
        // chosen in toStreamItem.
        val type = StreamType.valueOf(streamItem?.type ?: "")
        return StreamDomain(
            id = streamItem?.id ?: "",
            type = type,
            message = toStreamItem(
                type.ordinal,
                streamItem?.message ?: JsonObject()
            ),
            streamObjectId = streamItem?.streamObjectId ?: "",
            classId = streamItem?.classId ?: "",
            districtId = streamItem?.districtId ?: "",
            postedBy = toPostedBy(streamItem?.postedBy),
            term = streamItem?.term ?: ""
        )
    }

    /**
     * Chooses the DTO class by the enum's ordinal, not its name, so reordering StreamType
     * constants changes which parser runs. Ordinals above 3 throw NoWhenBranchMatchedException.
     */
    private fun toStreamItem(type: Int, json: JsonElement?)= when(type){
        // Ordinal 0 is parsed as an announcement. An empty JsonObject parses to a DTO with unset
        // fields, which all become empty values below.
        0 -> {
            val dto = Gson().fromJson(json, ItemDetailsDto.AnnouncementDto::class.java)
            StreamItem.StreamAnnouncement(
                id = dto.id ?: "",
                termId = dto.termId ?: "",
                classId = dto.classId ?: "",
                state = dto.state ?: "",
                links = dto.links ?: listOf(),
                districtId = dto.districtId ?: "",
                createdAt = dto.createdAt ?: "",
                scheduledAt = dto.scheduledAt ?: "",
                updatedAt = dto.updatedAt ?: "",
                deletedAt = dto.deletedAt ?: "",
                attachments = dto.attachments?.map {
                    toAttachment(it)
                } ?: listOf(),
                body = dto.body ?: ""
            )
        }
        // Ordinal 1 is parsed as an assignment, with its one submission flattened into a
        // StreamAssignmentSubmission.
        1 -> {
            val dto = Gson().fromJson(json, ItemDetailsDto.AssignmentDto::class.java)
            // The first entry of the submissions list wins. The single submission field is used
            // only when the list is null or empty.
            val submission = dto.submissions?.firstOrNull() ?: dto.submission
             StreamItem.StreamAssignment(
                 id = dto.id ?: "",
                 termId = dto.termId ?: "",
                 classId = dto.classId ?: "",
                 state = dto.state ?: "",
                 links = dto.links ?: listOf(),
                 districtId = dto.districtId ?: "",
                 createdAt = dto.createdAt ?: "",
                 scheduledAt = dto.scheduledAt ?: "",
                 updatedAt = dto.updatedAt ?: "",
                 deletedAt = dto.deletedAt ?: "",
                 attachments = dto.attachments?.map {
                    toAttachment(it)
                 } ?: listOf(),
                 dueDate = dto.dueDate ?: "",
                 fileRequired = dto.fileRequired.orFalse(),
                 instructions = dto.instructions ?: "",
                 maxPoints = dto.maxPoints ?: "",
                 title = dto.title ?: "",
                 submission = StreamItem.StreamAssignmentSubmission(
                     arn = submission?.arn ?: "",
                     reviewed = submission?.reviewed.orFalse(),
                     turnedIn = submission?.turnedIn.orFalse(),
                     grade = submission?.grade ?: "",
                     status = toSubmissionStatus(submission?.status)
                 )
             )
        }
        // Ordinal 2 is parsed as an assessment. Its status goes through
        // toCourseWorkSubmissionState instead of toSubmissionStatus.
        2 -> {
            val dto = Gson().fromJson(json, ItemDetailsDto.AssessmentDto::class.java)
            // Same rule as assignments: the first list entry is preferred over the single
            // submission field.
            val submission = dto.submissions?.firstOrNull() ?: dto.submission
            StreamItem.StreamAssessment(
                id = dto.id ?: "",
                termId = dto.termId ?: "",
                classId = dto.classId ?: "",
                state = dto.state ?: "",
                links = dto.links ?: listOf(),
                districtId = dto.districtId ?: "",
                createdAt = dto.createdAt ?: "",
                scheduledAt = dto.scheduledAt ?: "",
                updatedAt = dto.updatedAt ?: "",
                deletedAt = dto.deletedAt ?: "",
                attachments = dto.attachments?.map {
                    toAttachment(it)
                } ?: listOf(),
                title = dto.title ?: "",
                instructions = dto.instructions ?: "",
                dueOn = dto.dueOn ?: "",
                maxPoints = dto.maxPoints ?: "",
                questionCount = dto.questionCount ?: "",
                submission = StreamItem.StreamAssessmentSubmission(
                    submittedOn = submission?.submittedOn ?: "",
                    gradedOn = submission?.gradedOn ?: "",
                    grade = submission?.grade ?: "",
                    status = toCourseWorkSubmissionState(
                        submission?.status
                    )
                )
            )
        }
        // Ordinal 3 does not read the JSON at all and always yields an announcement with every
        // field empty.
        3 -> StreamItem.StreamAnnouncement(
            id = "",
            termId = "",
            classId = "",
            state = "",
            links = listOf(),
            districtId = "",
            createdAt = "",
            scheduledAt = "",
            updatedAt = "",
            deletedAt = "",
            attachments = listOf(),
            body = ""
        )
        else -> throw NoWhenBranchMatchedException()
    }
    /**
     * A null status, or one that is not an exact constant name, yields
     * SUBMISSION_STATUS_UNSPECIFIED. Matching is case-sensitive, so a lowercase name also falls
     * back.
     */
    private fun toSubmissionStatus(status: String?): SubmissionStatus {
        return status?.let {
            // runCatching absorbs the IllegalArgumentException that valueOf throws on an unknown
            // name, turning it into null for the elvis fallback.
            runCatching {
                SubmissionStatus.valueOf(it)
            }.getOrNull()
        }?: SubmissionStatus.SUBMISSION_STATUS_UNSPECIFIED
    }
    /**
     * Same fallback as toSubmissionStatus, but for the assessment state enum.
     */
    private fun toCourseWorkSubmissionState(status: String?): CourseWorkSubmissionState {
       return status?.let{
           runCatching {
               CourseWorkSubmissionState.valueOf(it)
           }.getOrNull()
       } ?: CourseWorkSubmissionState.SUBMISSION_STATUS_UNSPECIFIED
    }

    /**
     * A null poster is replaced by a default PostedByDto, so the mapping always runs and any null
     * field becomes an empty string.
     */
    private fun toPostedBy(postedBy: PostedByDto?) = (postedBy ?: PostedByDto()).let{
        PostedBy(
            firstName = it.firstName ?: "",
            lastName = it.lastName ?: "",
            staffId = it.staffId ?: "",
            avatarUrl = it.avatarUrl ?: ""
        )
    }
}
