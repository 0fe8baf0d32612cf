package feed

import java.io.Serializable

/**
 * An image of a feed post; a size the server leaves out counts as 400 by 400.
 */
data class MediaItem(
    val timestamp: Long = 0L,
    val url: String = "",
    val caption: String = "",
    val widthPx: Int = 400,
    val heightPx: Int = 400
) : Serializable
