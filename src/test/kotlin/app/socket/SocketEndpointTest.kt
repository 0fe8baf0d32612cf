/*
 * Runs SocketEndpoint against an OkHttp MockWebServer whose single queued response upgrades to a
 * WebSocket. The server side greets with a welcome message, records each command it gets and
 * answers each with one room message. The test checks that the queued subscribe command is sent
 * after the connection opens and that the connection goes to /cable. It also checks that the reply
 * reaches the session's events channel.
 */
package app.socket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class SocketEndpointTest {
    @Test
    fun commandsGoOutAfterWelcomeAndMessagesReachTheSession() {
        val received = LinkedBlockingQueue<String>()
        val server = MockWebServer()
        // Each incoming text triggers one reply, so the one subscribe command yields one event.
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send("""{"type":"welcome"}""")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                received.add(text)
                webSocket.send("""{"identifier":"room","message":{"id":"m1"}}""")
            }

            // Answers the client's close with the same code, so the socket can finish closing at
            // release.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }
        }))
        server.start()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val session = SocketEndpoint(server.url("/").toString(), OkHttpClient())
            .buildWebsocket(scope, listOf("""{"command":"subscribe"}"""))

        // poll waits up to ten seconds and returns null on timeout, which fails the equality
        // check.
        assertEquals("""{"command":"subscribe"}""", received.poll(10, TimeUnit.SECONDS))
        // The endpoint is given the root URL, but the request path is expected to be /cable.
        assertEquals("/cable", server.takeRequest().path)
        val event = runBlocking { withTimeout(10_000) { session.events.receive() } }
        // The reply's message object is expected as its JSON text, with the identifier kept
        // separately.
        assertEquals("""{"id":"m1"}""", event.message?.message)
        assertEquals("room", event.message?.identifier)

        session.release()
        scope.cancel()
        server.shutdown()
    }
}
