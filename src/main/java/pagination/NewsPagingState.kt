package pagination

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import common.Resource

/**
 * What a paged screen observes (the list, the state of its first and of later loads) and the
 * actions it calls on its data source factory.
 */
class NewsPagingState<T>(
    @JvmField val pagedList: LiveData<PagedList<T>>,
    @JvmField val refreshState: LiveData<Resource<Any?>>,
    @JvmField val networkState: LiveData<Resource<Any?>>,
    @JvmField val refresh: () -> Unit,
    @JvmField val retry: () -> Unit,
    @JvmField val clear: () -> Unit
)
