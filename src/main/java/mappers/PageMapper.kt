package mappers

/**
 * Paging metadata of a cursor-paged response: a next cursor means one more page is there.
 */
class PageMapper {

    /**
     * totalPages counts the pages reached so far, not the server's total.
     */
    class PageMeta(val nextPage: Long?, val totalPages: Int)

    /**
     * With a next cursor one more page is counted: page 2 plus a cursor gives 3, page 2 with a
     * null cursor stays 2.
     */
    fun mapPage(nextCursor: Long?, count: Int, page: Int) =
        PageMeta(nextCursor, if (nextCursor != null) page + 1 else page)
}
