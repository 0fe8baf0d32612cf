/*
 * Bundles the menus API and mapper that ScheduleDataSource uses.
 */
package schedule

import app.menu.MenuEmojiHelper
import menus.MenusApi

class ScheduleRepository(
    val api: MenusApi,
    val mapper: MenuEmojiHelper
)
