package model

/**
 * One ActionCable frame: its type, the channel identifier and the message (or payload) as JSON text.
 */
data class SocketMessage(
    val type: MessageType,
    val identifier: String,
    val message: String
) {
    /**
     * The strings are the type values carried on the wire.
     */
    enum class MessageType(val type: String) {
        WELCOME("welcome"),
        DISCONNECT("disconnect"),
        PING("ping"),
        CONFIRMATION("confirm_subscription"),
        REJECTION("reject_subscription"),
        MESSAGE("message")
    }
}
