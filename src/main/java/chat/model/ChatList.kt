/*
 * Holds one page of chat threads, tokens for the neighbouring pages, and overall totals.
 */
package chat.model

data class ChatList(
    val chatThreads: List<Chat> = listOf(),
    val nextPageToken: String = "",
    val previousPageToken: String = "",
    val totalCount: Int = 0,
    val totalPages: Int = 0
)
