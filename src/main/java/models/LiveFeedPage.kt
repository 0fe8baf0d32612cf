package models

import feed.LiveFeedItem

/**
 * A page of live feed posts; [nextPage] is the cursor that asks for the next one (null when none is
 * left) and [totalPages] the pages known so far.
 */
data class LiveFeedPage(
    val items: List<LiveFeedItem> = emptyList(),
    val nextPage: Long? = null,
    val totalPages: Int = 0
)
