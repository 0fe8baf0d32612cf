/*
 * Fetches pages of one section's combined feed and turns each response into list rows. Section and
 * filter are fixed for the life of the source, so a new filter needs a new source. extractLimit
 * and extractOffset pass the response's page counts to the paging base.
 */
package combinedfeed

import app.common.model.IdentifiedItem
import app.feeds.model.CombinedFeedsResponse
import app.feeds.network.CombinedFeedsApi
import app.network.ResponseConverter
import com.branelor.media.news.ui.model.NewsUI
import common.Resource
import feed.LiveFeedItem
import feed.MediaItem
import kotlinx.coroutines.flow.Flow
import pagination.BaseListDataSource

/**
 * The pages of one section's combined feed, with the filter chosen when it was created; a
 * "live_feed" element becomes a post row, any other a news row.
 */
class CombinedFeedDataSource(
    private val api: CombinedFeedsApi,
    private val sectionId: Long,
    private val filterId: Long?
) : BaseListDataSource<CombinedFeedsResponse, IdentifiedItem>() {

    /**
     * Each call builds a fresh converter and returns its flow; shouldCache false keeps the
     * converter from caching pages.
     */
    override fun fetchPage(page: Int, pageSize: Int): Flow<Resource<CombinedFeedsResponse>> =
        object : ResponseConverter<CombinedFeedsResponse, CombinedFeedsResponse>() {
            override suspend fun fetch() = api.fetchCombinedFeeds(sectionId, filterId, page, pageSize)
            // A null body maps to an empty response, which yields no rows.
            override fun mapResponse(response: CombinedFeedsResponse?) = response ?: CombinedFeedsResponse()
            override fun emptyResponse(response: CombinedFeedsResponse?) = CombinedFeedsResponse()
            override fun shouldCache() = false
        }.flow

    override fun mapToItems(data: CombinedFeedsResponse): List<IdentifiedItem> = data.items.orEmpty().map {
        // Only an exact "live_feed" type makes a post. Any other type, null included, makes a news
        // row.
        if (it.type == "live_feed") {
            // Missing fields fall back to 0 or empty text, and media with no size gets 400 by 400.
            LiveFeedItem(
                id = it.id,
                postedMillis = it.createdAt ?: 0L,
                title = it.title ?: "",
                body = it.body ?: "",
                author = it.author ?: "",
                link = it.link ?: "",
                media = it.media.orEmpty().map { media ->
                    MediaItem(media.createdAt ?: 0L, media.url ?: "", media.caption ?: "", media.width ?: 400, media.height ?: 400)
                }
            )
        } else {
            NewsUI(
                it.id, it.title, it.content, it.contentText ?: "", it.timeAgo ?: "", it.author ?: "",
                it.authorAvatar ?: "", it.coverImage ?: "", it.link ?: "", it.galleryImages.orEmpty()
            )
        }
    }

    /**
     * With meta totalPages 5 and currentPage 2, the limit is 5 and the offset 2. Without meta,
     * both are 1.
     */
    override fun extractLimit(data: CombinedFeedsResponse) = data.meta?.totalPages ?: 1

    override fun extractOffset(data: CombinedFeedsResponse) = data.meta?.currentPage ?: 1
}
