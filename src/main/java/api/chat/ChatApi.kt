/*
 * Declares the chat HTTP endpoints as a Retrofit interface, one suspend function per request, with
 * paths and parameters taken from the annotations. Every call returns a retrofit2 Response, so a
 * non-2xx status comes back as an unsuccessful response to check rather than as a thrown
 * exception.
 */
package api.chat

import chatdata.ChatDto

import chatmodel.ChatMessagesResponse
import chatmodel.ClassAttendeesResponse
import chatmodel.CreateChatThreadRequest
import chatmodel.FindChatThreadRequest
import chatmodel.FlagRequest
import chat.model.ChatMessage
import chatmodel.TranslationRequest
import chatmodel.TranslationResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {
    /**
     * Both query values are non-null Strings, so page_token and filter are sent on every call; the
     * caller supplies the token of the page it wants.
     */
    @GET("v1/chat_threads/{chat_thread_id}/messages")
    suspend fun getChatMessages(
        @Path("chat_thread_id") chatThreadId: String,
        @Query("page_token") nextPageToken: String,
        @Query("filter") filter: String
    ): Response<ChatMessagesResponse>

    /**
     * The square brackets are not Retrofit path syntax: ClassIdInterceptor puts the selected
     * class's id in place of [class_id].
     */
    @GET("v1/classes/[class_id]/attendees")
    suspend fun getClassAttendees(): Response<ClassAttendeesResponse>

    /**
     * Posts the request body to the find endpoint and gets a ChatDto back, the same shape
     * createChatThread returns.
     */
    @POST("v1/chat_threads/find")
    suspend fun findChatThread(@Body body: FindChatThreadRequest): Response<ChatDto>

    @POST("v1/chat_threads")
    suspend fun createChatThread(@Body body: CreateChatThreadRequest): Response<ChatDto>

    /**
     * The message id goes in the path and the TranslationRequest is sent as the body.
     */
    @POST("v1/messages/{message_id}/translate")
    suspend fun translateMessage(
        @Path("message_id") messageId: String,
        @Body body: TranslationRequest
    ): Response<TranslationResponse>

    /** Reports a message with the reason chosen; the flagged message comes back. */
    @POST("v1/messages/{message_id}/flag")
    suspend fun flagMessage(@Path("message_id") messageId: String, @Body body: FlagRequest): Response<ChatMessage>

    /**
     * Uses the same path as flagMessage but with DELETE and no body, and it also answers with the
     * message.
     */
    @DELETE("v1/messages/{message_id}/flag")
    suspend fun unflagMessage(@Path("message_id") messageId: String): Response<ChatMessage>
}
