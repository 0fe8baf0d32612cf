/*
 * Pages dining menus for one optional category. Each fetched MenuSchedule yields its directory of
 * Menu items plus the limit and offset the base class reads. The schedule's header is published as
 * a MenuLabel state that the factory's pagedFlow follows.
 */
package app.dining2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import common.Resource
import app.menu.Menu
import app.menu.MenuLabel
import app.menu.MenuSchedule
import pagination.BaseListDataSource

class DiningPaginationDataSource(
    private val repository: DiningRepository,
    private val categoryId: Long?
) : BaseListDataSource<MenuSchedule, Menu>() {

    /**
     * Starts as an empty MenuLabel and keeps the last header seen across all pages of this source.
     */
    val uiState = MutableStateFlow(MenuLabel())

    override fun fetchPage(page: Int, pageSize: Int): Flow<Resource<MenuSchedule>> {
        return DiningMenuFetch(repository, pageSize, categoryId, page).flow.onEach {
            if (it is Resource.Success) {
                val header = it.data.header
                // Only successful pages with a non-null header change the label, so loading or
                // failed pages leave the previous header showing.
                if (header != null && uiState.value != header) {
                    uiState.value = header
                }
            }
        }
    }

    override fun mapToItems(data: MenuSchedule): List<Menu> = data.directory
    override fun extractLimit(data: MenuSchedule): Int = data.limit
    override fun extractOffset(data: MenuSchedule): Int = data.offset
}
