/*
 * Turns a class's post stream into pages for the token-based list base class. fetchPage chooses a
 * source by the filter given at construction and returns its flow of StreamList resources.
 * mapToItems converts each page's entries into PostUI cards, which filterItems then relabels.
 * extractNextKey and getTotalCount read the paging token and the total from the same StreamList.
 * Apart from its constructor values, the class holds no mutable state of its own.
 */
package streams.pagination

import app.rooms.streams.PagedStreamSource
import app.rooms.streams.RefreshStreamSource
import app.rooms.streams.StreamRepository
import stream.PostFilter
import stream.PostUI
import app.stream.StreamItem
import app.stream.StreamList
import app.stream.StreamType as StreamTypeKinds
import app.ui.toTwelveHourTimeFromUTC
import app.ui.isBeforeNow
import app.ui.parseIsoToCalendar
import common.ListUtils
import common.Resource
import stream.AttachmentListMapper
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import pagination.TokenBaseListDataSource

/**
 * listType is fixed when the object is built, so one instance only ever serves one filter.
 */
class StreamsDataSource(
    private val repository: StreamRepository,
    private val mapper: AttachmentListMapper,
    private val listType: PostFilter
) : TokenBaseListDataSource<PostUI, StreamList>() {

    /**
     * classId is passed on as the stream id and cursor as the page number; the string given as
     * language names the stream type or filter that the source requests.
     */
    override fun fetchPage(classId: String, cursor: Int): Flow<Resource<StreamList>> {
        return when (listType) {
            // All posts and announcements both use RefreshStreamSource and differ only in the type
            // string, while classwork goes through PagedStreamSource.
            PostFilter.ALL_POSTS -> RefreshStreamSource(
                repository = repository,
                streamId = classId,
                page = cursor,
                language = "STREAM_TYPE_UNSPECIFIED"
            ).flow
            PostFilter.ANNOUNCEMENTS -> RefreshStreamSource(
                repository = repository,
                streamId = classId,
                page = cursor,
                language = "STREAM_TYPE_ANNOUNCEMENT"
            ).flow
            PostFilter.CLASSWORK -> PagedStreamSource(
                repository = repository,
                streamId = classId,
                page = cursor,
                language = "FILTER_PUBLISHED"
            ).flow
        }
    }

    /**
     * A null streamList gives an empty list, so such a page adds no items instead of failing.
     */
    override fun mapToItems(domain: StreamList): List<PostUI> {
        val list = domain.streamList ?: return emptyList()
        return list.map { item ->
            val author = PostUI.AuthorUI(
                name = "${item.postedBy.firstName} ${item.postedBy.lastName}",
                avatar = item.postedBy.avatarUrl
            )

            // createdAt is parsed with a literal trailing Z, and the formatter's zone is set to
            // UTC so the text is read as UTC whatever the device zone is.
            val formattedDate = if (ListUtils.hasText(item.message.createdAt)) {
                try {
                    val utcFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                    utcFormatter.timeZone = TimeZone.getTimeZone("UTC")
                    val utcDate = utcFormatter.parse(item.message.createdAt)
                    val calendar = Calendar.getInstance()
                    if (utcDate != null) {
                        calendar.time = utcDate
                    }
                    // The zone is switched after the instant is set, so the month and day fields
                    // read back in the device's zone. Near midnight UTC, the shown day can
                    // therefore differ from the day in the raw string.
                    calendar.timeZone = TimeZone.getDefault()
                    String.format(
                        "%s %s",
                        DateFormatSymbols().shortMonths[calendar[Calendar.MONTH]],
                        calendar[Calendar.DAY_OF_MONTH],
                        calendar[Calendar.YEAR]
                    )
                } catch (e: ParseException) {
                    // A malformed timestamp gets the same "Unknown" label as a blank one, so
                    // mapping carries on for the rest of the page.
                    e.printStackTrace()
                    "Unknown"
                }
            } else {
                "Unknown"
            }

            // The date label and the 12-hour time are joined and upper-cased with the default
            // locale, so the month abbreviation is shown in capitals.
            val dateStr = "$formattedDate | ${item.message.createdAt.toTwelveHourTimeFromUTC()}".uppercase(Locale.getDefault())
            val timeStr = item.message.createdAt.toTwelveHourTimeFromUTC()

            // File attachments come first and mapped links follow, so links always appear after
            // files in the list.
            val attachments = mapper.mapAttachments(item.message.attachments).plus(item.message.links.map { mapper.linkMapper.mapLink(it) })

            // Each message is cast to the class that matches item.type, and a mismatch throws
            // ClassCastException, which stops the whole page.
            when (item.type) {
                StreamTypeKinds.ANNOUNCEMENT -> {
                    val msg = item.message as StreamItem.StreamAnnouncement
                    PostUI.AnnouncementUI(
                        streamId = item.id,
                        id = msg.id,
                        author = author,
                        content = msg.body,
                        date = dateStr,
                        time = timeStr,
                        attachments = attachments
                    )
                }
                // An assignment is overdue only when it has not been turned in and its parsed due
                // date is before now; dueDate is parsed once for dueOn and again for this check.
                StreamTypeKinds.ASSIGNMENT -> {
                    val msg = item.message as StreamItem.StreamAssignment
                    PostUI.AssignmentUI(
                        streamId = item.id,
                        id = msg.id,
                        author = author,
                        content = msg.instructions,
                        date = dateStr,
                        time = timeStr,
                        attachments = attachments,
                        title = msg.title,
                        maxPoints = msg.maxPoints,
                        dueOn = msg.dueDate.parseIsoToCalendar(),
                        isOverdue = !msg.submission.turnedIn && msg.dueDate.parseIsoToCalendar().isBeforeNow(),
                        submission = PostUI.AssignmentSubmissionUI(
                            grade = msg.submission.grade,
                            // submission status ordinals grouped into the UI status codes
                            status = when (msg.submission.status.ordinal) {
                                // The codes depend on the declaration order of the status enum.
                                // For example, ordinal 3 becomes code 2, and any ordinal above 7
                                // throws, so adding or reordering constants changes the result.
                                0, 1 -> 1
                                2, 3 -> 2
                                4 -> 3
                                5, 6, 7 -> 4
                                else -> throw NoWhenBranchMatchedException()
                            }
                        )
                    )
                }
                // An empty submittedOn is read as not submitted, which is the condition for an
                // assessment to count as overdue.
                StreamTypeKinds.ASSESSMENT -> {
                    val msg = item.message as StreamItem.StreamAssessment
                    PostUI.AssessmentUI(
                        streamId = item.id,
                        id = msg.id,
                        author = author,
                        content = msg.instructions,
                        date = dateStr,
                        time = timeStr,
                        attachments = attachments,
                        isOverdue = msg.submission.submittedOn.isEmpty() && msg.dueOn.parseIsoToCalendar().isBeforeNow(),
                        title = msg.title,
                        maxPoints = ListUtils.orEmpty(msg.maxPoints),
                        grade = msg.submission.grade,
                        questionCount = ListUtils.orEmpty(msg.questionCount),
                        dueOn = msg.dueOn.parseIsoToCalendar(),
                        submittedOn = msg.submission.submittedOn.parseIsoToCalendar(),
                        gradedOn = msg.submission.gradedOn.parseIsoToCalendar(),
                        // grade state ordinals grouped into the UI status codes
                        submissionStatus = when (msg.submission.status.ordinal) {
                            // Here the range is narrower: ordinal 2 gives 2, ordinal 3 gives 3,
                            // and anything above 5 throws.
                            0, 1 -> 1
                            2 -> 2
                            3 -> 3
                            4, 5 -> 4
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                }
                // An unknown type becomes a blank announcement that keeps only streamId, so the
                // page keeps one entry per stream item.
                StreamTypeKinds.UNKNOWN -> {
                    PostUI.AnnouncementUI(
                        streamId = item.id,
                        id = "",
                        author = PostUI.AuthorUI(name = "", avatar = ""),
                        content = "",
                        date = "",
                        time = "",
                        attachments = emptyList()
                    )
                }
            }
        }
    }

    /**
     * The page's token is returned unchanged as the key for the next request.
     */
    override fun extractNextKey(domain: StreamList): String = domain.nextPageToken

    /**
     * Copies of assignment and announcement posts get new attachment labels: a link shows
     * ListUtils.resolveLink of its url, and other attachments keep their file name. Assessments
     * are returned as they are.
     */
    override suspend fun filterItems(items: List<PostUI>): List<PostUI> {
        return items.map { post ->
            when (post) {
                is PostUI.AssignmentUI -> {
                    val processedAttachments = post.attachments.map { att ->
                        val labelStr = if (att.type == "link") ListUtils.resolveLink(att.url) else att.fileName
                        att.copy(fileName = labelStr)
                    }
                    post.copy(attachments = processedAttachments)
                }
                is PostUI.AssessmentUI -> post
                is PostUI.AnnouncementUI -> {
                    val processedAttachments = post.attachments.map { att ->
                        val timeLabel = if (att.type == "link") ListUtils.resolveLink(att.url) else att.fileName
                        att.copy(fileName = timeLabel)
                    }
                    post.copy(attachments = processedAttachments)
                }
            }
        }
    }

    /**
     * The total is taken from each page as reported, not counted from the mapped items.
     */
    override fun getTotalCount(domain: StreamList): Int = domain.totalCount
}
