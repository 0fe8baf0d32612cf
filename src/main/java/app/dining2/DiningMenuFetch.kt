package app.dining2

import app.menu.MenuSchedule
import app.network.ResponseConverter
import menusdata.Payloads

/**
 * One page of menus of the dining section, for the menu filter given (all menus when null).
 */
class DiningMenuFetch(
    private val repository: DiningRepository,
    private val pageSize: Int,
    private val filterId: Long?,
    private val page: Int
) : ResponseConverter<Payloads, MenuSchedule>() {

    override suspend fun fetch(): Any? = repository.fetchMenus(filterId, page, pageSize)

    /**
     * Never cached, so every page is fetched anew.
     */
    override fun shouldCache(): Boolean = false

    /**
     * A missing body or meta still maps: no menus, offset 1, limit 1 and no header.
     */
    override fun mapResponse(response: Payloads?): MenuSchedule = MenuSchedule(
        directory = response?.menus.orEmpty(),
        offset = response?.meta?.currentPage ?: 1,
        limit = response?.meta?.totalPages ?: 1,
        header = response?.header
    )

    /**
     * The response is ignored and the default, empty schedule is always returned.
     */
    override fun emptyResponse(response: Payloads?): MenuSchedule = MenuSchedule()
}
