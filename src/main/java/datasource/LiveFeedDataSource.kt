package datasource

import app.data.remote.PageFetcher
import app.data.remote.RemoteSource
import common.Resource
import feed.LiveFeedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import models.LiveFeedPage
import pagination.BaseListDataSource

/**
 * The live feed's pages; each page is asked for with the cursor the page before it returned.
 */
class LiveFeedDataSource(private val source: RemoteSource) : BaseListDataSource<LiveFeedPage, LiveFeedItem>() {

    /**
     * Maps each page to its cursor, stored when the page before it succeeds; a page with no entry
     * is fetched with a null cursor.
     */
    private val cursors = HashMap<Int, Long?>()

    override fun fetchPage(page: Int, pageSize: Int): Flow<Resource<LiveFeedPage>> =
        PageFetcher(source, page, cursors[page], pageSize).flow.onEach {
            if (it is Resource.Success) cursors[page + 1] = it.data.nextPage
        }

    override fun mapToItems(data: LiveFeedPage) = data.items

    override fun extractLimit(data: LiveFeedPage) = data.totalPages

    override fun extractOffset(data: LiveFeedPage) =
        if (data.nextPage != null) data.totalPages - 1 else data.totalPages
}
