package model

/**
 * Life cycle of the chat/badges websocket as the listener reports it.
 */
enum class SocketState {
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED
}
