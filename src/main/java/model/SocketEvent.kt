package model

/**
 * What a socket session hands its reader: a message, or the exception that ended the connection.
 */
data class SocketEvent(
    val message: SocketMessage? = null,
    val exception: Throwable? = null
)
