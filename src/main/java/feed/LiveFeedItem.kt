package feed

import app.common.model.IdentifiedItem

/**
 * A post of the live feed with its images.
 */
data class LiveFeedItem(
    val id: Long = 0L,
    val postedMillis: Long = 0L,
    val title: String = "",
    val body: String = "",
    val author: String = "",
    val link: String = "",
    val media: List<MediaItem> = emptyList()
) : IdentifiedItem(id)
