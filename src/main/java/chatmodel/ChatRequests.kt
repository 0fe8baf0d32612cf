package chatmodel

import chat.model.ChatMessage
import chat.model.Participant
import com.google.gson.annotations.SerializedName

/** A page of a thread's messages, newest first, with the thread's participants. */
data class ChatMessagesResponse(
    val messages: List<ChatMessage>? = null,
    val participants: List<Participant>? = null,
    val threadId: String? = null,
    val nextPageToken: String? = null
)

data class ClassAttendeesResponse(
    val participants: List<Participant>? = null
)

/**
 * The ids are sent as given, so their order and any duplicates reach the server unchanged.
 */
data class FindChatThreadRequest(
    val schoolId: String,
    val teacherUserId: String,
    val userIds: List<String>
)

data class CreateChatThreadRequest(
    val classId: String,
    val userIds: List<String>
)

data class TranslationRequest(
    val language: String
)

/**
 * message is null when the response carries none.
 */
data class TranslationResponse(
    val message: String? = null
)

/** The body of a report: why the message is flagged. */
data class FlagRequest(
    @SerializedName("reasonType") val reasonType: String
)
