package app.socket

import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * Groups a server URL with the HTTP client used to open its socket.
 */
class SocketEndpoint(
    val url: String,
    val socketOkHttpClient: OkHttpClient
) {
    /**
     * Opens a socket to [url] that sends [commands] after the server's welcome; the session is
     * held once and closes when released.
     */
    fun buildWebsocket(scope: CoroutineScope, commands: List<String>): SocketSession =
        SocketSession(AppWebSocketListener(scope, commands, socketOkHttpClient, url))
}
