package rooms

import model.ClassTypeFilter

/**
 * The rooms menu item a class section type filter stands for.
 */
class RoomsSectionsMapper {
    fun map(filter: ClassTypeFilter, badgeCount: Int): RoomSection = RoomSection(filter.type, badgeCount)
}
