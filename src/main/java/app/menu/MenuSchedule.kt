/*
 * Pairs a list of Menu entries with offset, limit and an optional header.
 */
package app.menu

class MenuSchedule(
    val directory: List<Menu> = emptyList(),
    val offset: Int = 1,
    val limit: Int = 1,
    val header: MenuLabel? = null
)
