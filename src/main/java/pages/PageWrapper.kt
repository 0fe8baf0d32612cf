package pages

/**
 * The items of one loaded page.
 */
data class PageWrapper<T>(val items: List<T>)
