package rooms

/**
 * A rooms menu item by its number: 1 messages, 2 classwork, 3 streams, 4 class info.
 */
data class RoomSection(val type: Int, val badgeCount: Int = 0)
