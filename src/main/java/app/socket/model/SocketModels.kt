package app.socket.model

/** The channel of a thread (threadId) or of a room (roomId) within a set. */
data class SubscribeRequest(
    val setId: String? = null,
    val threadId: String? = null,
    val roomId: String? = null
)

/** {"subscribe": "<json SubscribeRequest>"} */
data class SubscriptionCommand(
    val subscribe: String
)

/** {"subscribe": "<json SubscribeRequest>", "command": "<json>"} */
data class SubscriptionEnvelope(
    val subscribe: String,
    val command: String
)

/** An action on messages of a thread, e.g. messageType "delete". */
data class MessageCommandRequest(
    val messageType: String? = null,
    val messageIds: List<String> = listOf(),
    val chatThreadId: String = ""
)
