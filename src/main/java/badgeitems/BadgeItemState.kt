package badgeitems

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of the rooms section menu (BadgeItemBinding): the section type it selects, its label
 * and icon and the unread count its badge shows.
 */
data class BadgeItemState(
    @JvmField val type: Int,
    @JvmField @StringRes val labelRes: Int,
    @JvmField @DrawableRes val iconRes: Int,
    @JvmField val badgeCount: Int = 0
)
