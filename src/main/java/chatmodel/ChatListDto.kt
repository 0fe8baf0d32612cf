package chatmodel

import chatdata.ChatDto

/** A page of a class's chat threads: GET v1/classes/[class_id]/chat_threads. */
data class ChatListDto(
    val chats: List<ChatDto?>? = null,
    val nextPageToken: String? = null,
    val previousPageToken: String? = null,
    val pagination: ChatListPaginationDto? = null
)

/**
 * Either count may be absent; null means the server sent none.
 */
data class ChatListPaginationDto(
    val totalCount: Long? = null,
    val totalPages: Long? = null
)
