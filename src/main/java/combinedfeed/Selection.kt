package combinedfeed

import app.common.model.IdentifiedItem
import app.feeds.network.CombinedFeedsApi
import pagination.BaseDataSourceFactory
import pagination.BaseListDataSource

/**
 * The combined feed of the section shown ([selectedId]) narrowed to [filterId]; invalidate loads
 * it again from the first page with the values then set.
 */
class Selection(private val api: CombinedFeedsApi) : BaseDataSourceFactory<IdentifiedItem>() {
    var selectedId: Long? = null
    var filterId: Long? = null

    /**
     * With no section selected the source asks for section 0, and a null filter is passed on as
     * is.
     */
    override fun createDataSource(): BaseListDataSource<*, IdentifiedItem> =
        CombinedFeedDataSource(api, selectedId ?: 0L, filterId)
}
