package content

/**
 * A filter of a section's list (a news category, an events calendar, a dining menu).
 */
data class NewsItem(
    @JvmField val id: Long = 0L,
    @JvmField val name: String = ""
)
