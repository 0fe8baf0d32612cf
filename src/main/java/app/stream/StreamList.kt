package app.stream

/**
 * One page of stream entries with its paging tokens. The defaults give an empty single page.
 */
data class StreamList(
    val streamList: List<StreamDomain> = emptyList(),
    val nextPageToken: String = "",
    val previousToken: String = "",
    val totalPages: Int = 1,
    val totalCount: Int = 0
)
