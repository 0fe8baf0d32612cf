/*
 * Checks a connection's pings every three seconds. When no new ping has arrived since the last
 * check, it reports an abort on the listener's channel. It then replaces the listener's socket
 * with a fresh one bound to the same listener.
 */
package app.socket

import com.branelor.api.provider.socket.SocketAbortedException
import com.orhanobut.logger.Logger
import kotlinx.coroutines.delay
import model.SocketEvent
import model.SocketMessage
import model.SocketState
import okhttp3.WebSocket

internal class PingVerifier(
    private val listener: AppWebSocketListener,
    private val webSocket: WebSocket
) {

    // While open, reconnects whenever the latest ping has not changed since the previous check.
    suspend fun verify() {
        var lastPing: SocketMessage? = null
        var currentSocket = webSocket
        // The state is read on each pass, so a CLOSING or CLOSED state ends the loop at the next
        // check.
        while (listener.stateFlow.value == SocketState.OPEN) {
            val ping = listener.messageFlow.value
            ping?.apply {
                Logger.d(this)
                // Example: ping A, then still A three seconds later, so the second pass matches
                // and reconnects; lastPing stays A.
                if (lastPing?.message == message) {
                    listener.messages.send(
                        SocketEvent(exception = SocketAbortedException())
                    )
                    currentSocket.close(1000, "Connection closed")
                    currentSocket = listener.socketOkHttpClient.newWebSocket(listener.createRequest(), listener)
                    listener.webSocket = currentSocket
                } else {
                    lastPing = ping
                }
            }
            delay(3000L)
        }
    }
}
