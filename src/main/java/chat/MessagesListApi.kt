package chat

import chatmodel.ChatListDto
import sq.y
import uq.f_2
import uq.t_2

interface MessagesListApi {

    /**
     * The page token may be null, but the page size is always required.
     */
    @f_2("v1/classes/[class_id]/chat_threads")
    suspend fun fetchChatThreads(
        @t_2("page_token") pageToken: String?,
        @t_2("page_size") pageSize: Int
    ): y<ChatListDto>
}
