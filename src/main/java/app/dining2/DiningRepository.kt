/*
 * Passes a menu page request straight through to the dining API.
 */
package app.dining2

import menus.DiningAPI

class DiningRepository(val api: DiningAPI) {

    suspend fun fetchMenus(filterId: Long?, page: Int, pageSize: Int) =
        api.fetchMenus(filterId, page, pageSize)
}
