package app.dining2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import app.menu.Menu
import app.menu.MenuLabel
import pagination.BaseDataSourceFactory
import pagination.BaseListDataSource

class DiningDataSourceFactory(
    private val repository: DiningRepository
) : BaseDataSourceFactory<Menu>() {

    var filterId: Long? = null

    /**
     * Holds the latest data source so pagedFlow can switch to it; starts null until create runs.
     */
    private val dataSourceState = MutableStateFlow<DiningPaginationDataSource?>(null)

    /**
     * Each call builds a fresh source with the filterId current at that moment; later changes
     * need another create.
     */
    override fun createDataSource(): BaseListDataSource<*, Menu> {
        return DiningPaginationDataSource(repository, filterId)
            .also { dataSourceState.value = it }
    }

    // Follows the header of the most recently created data source
    val pagedFlow: Flow<MenuLabel> = dataSourceState.filterNotNull().flatMapLatest {
        // flatMapLatest drops the previous source's header stream once a newer source is created.
        it.uiState
    }

}
