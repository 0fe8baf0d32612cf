package rooms

import androidx.annotation.StringRes

/**
 * One section of the current class in the section menu: its type (1 messages, 2 classwork, 3 stream,
 * 4 class info), its title, whether it is the one shown and the unread count its badge shows.
 */
data class RoomSection(val type: Int, @StringRes val title: Int, val isSelected: Boolean, val badgeCount: Int = 0)
