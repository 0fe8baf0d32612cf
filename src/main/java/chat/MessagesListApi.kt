/*
 * Retrofit interface with one suspend GET that fetches a page of chat threads by page token and
 * page size.
 */
package chat

import chatmodel.ChatListDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface MessagesListApi {

    @GET("v1/classes/[class_id]/chat_threads")
    suspend fun fetchChatThreads(
        @Query("page_token") pageToken: String?,
        @Query("page_size") pageSize: Int
    ): Response<ChatListDto>
}
