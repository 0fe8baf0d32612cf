package pagination

/**
 * Pages whose response names the next and the previous page; a key of 0 or less means there is
 * none. The first page is [initialKey], which the factory sets.
 */
abstract class BasePagingSource : PagedDataSource<Any, Any>() {

    /**
     * The factory sets this in create, before the source is handed to the framework.
     */
    var initialKey: Int = 0

    override val firstPageKey: Int get() = initialKey

    // A paged list holds no nulls.
    override fun pageItems(data: Any): List<Any> = mapToItems(data).filterNotNull()

    /**
     * For example, a next page of 3 gives key 3, while 0 or -1 gives null and the list ends.
     */
    override fun nextPageKey(data: Any): Int? = extractNextKey(data).takeIf { it > 0 }

    override fun previousPageKey(data: Any): Int? = extractPreviousKey(data).takeIf { it > 0 }

    abstract fun mapToItems(data: Any): List<Any?>
    abstract fun extractNextKey(data: Any): Int
    abstract fun extractPreviousKey(data: Any): Int
}
