/*
 * Runs one OkHttp WebSocket connection and turns its frames into SocketMessage values. Text and
 * binary frames are parsed as JSON on the given scope. A welcome frame triggers the startup
 * commands, pings go to messageFlow, and ordinary messages and failures go to the messages
 * channel. A confirmation starts a PingVerifier that watches the pings. The lifecycle callbacks
 * publish OPEN, CLOSING and CLOSED to stateFlow, and the verifier reads that state to decide
 * whether to keep running.
 */
package app.socket

import com.branelor.api.provider.socket.SocketAbortedException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import model.SocketEvent
import model.SocketMessage
import model.SocketMessage.MessageType
import model.SocketState
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.UUID

class AppWebSocketListener(
    private val scope: CoroutineScope,
    val commands: List<String>,
    val socketOkHttpClient: OkHttpClient,
    val url: String
) : WebSocketListener() {

    /**
     * Job of the PingVerifier started on confirmation; onClosed cancels it.
     */
    private var reconnectJob: Job? = null

    /**
     * Buffers up to 10 events, and a send waits while it is full; SocketSession exposes it as
     * events and closes it on the final release.
     */
    val messages = Channel<SocketEvent>(10)
    val stateFlow = MutableStateFlow(SocketState.CONNECTING)
    /**
     * Latest ping, or null before the first ping and after a close; PingVerifier polls it.
     */
    val messageFlow: MutableStateFlow<SocketMessage?> = MutableStateFlow(null)

    // Opened last: the socket calls back as soon as it connects, so the channel and flows above
    // must exist by then.
    var webSocket: WebSocket? = socketOkHttpClient.newWebSocket(createRequest(), this)

    fun createRequest(): Request =
        Request.Builder().run {
            url(
                url.replace("http", "ws").run {
                    if (contains("graphql")) this else "${this}cable"
                }
            )
            build()
        }

    private suspend fun parseMessage(webSocket: WebSocket, string: String) {
        Logger.json(string)

        val gson = Gson()

        // Gson yields null for empty text, so socketMessage is null and the when below falls to
        // its else branch.
        val jsonObject = gson.fromJson(string, JsonObject::class.java)

        val socketMessage =
            if (jsonObject == null) {
                null
            } else {
                SocketMessage(
                    type = jsonObject.get("type")?.asString?.let { type ->
                        MessageType.values().firstOrNull {
                            // Picks the first MessageType whose type contains the received value;
                            // a missing or unmatched type counts as MESSAGE.
                            it.type.contains(type)
                        }
                            ?: MessageType.MESSAGE
                    } ?: MessageType.MESSAGE,
                    identifier = jsonObject.run {
                        takeIf { it.has("identifier") }?.get("identifier")
                    }?.asString ?: "",
                    message = jsonObject.run {
                        (
                            takeIf {
                                // The message field wins over payload, and the chosen element is
                                // kept as its JSON text, so a string value keeps its quotes.
                                it.has("message")
                            }?.get("message")
                                ?: takeIf {
                                    it.has("payload")
                                }?.get("payload")
                            )?.toString()
                    } ?: ""
                ).run {
                    // A ping with no content gets a random id, so two such pings never look alike
                    // to PingVerifier, which treats an unchanged message as a dead link.
                    if (type == MessageType.PING && message.isEmpty()) {
                        copy(message = UUID.randomUUID().toString())
                    } else {
                        this
                    }
                }
            }

        when (socketMessage?.type) {
            MessageType.WELCOME -> {
                commands.forEach { socketCommand ->
                    Logger.d("Initial Socket Commands: $socketCommand")
                    webSocket.send(socketCommand)
                }
            }
            MessageType.PING -> {
                messageFlow.emit(socketMessage)
            }
            MessageType.CONFIRMATION -> {
                // Each confirmation starts a new verifier and replaces the stored job.
                reconnectJob = scope.launch {
                    PingVerifier(
                        this@AppWebSocketListener,
                        webSocket
                    ).verify()
                }
            }
            MessageType.MESSAGE -> {
                // Skipped once SocketSession.release has closed the channel.
                messages.takeUnless { it.isClosedForSend }?.send(
                    SocketEvent(message = socketMessage)
                )
            }
            else -> {
                Logger.json(string)
            }
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        recordState(scope, SocketState.OPEN)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        recordState(scope, SocketState.CLOSING)
        // The peer's close is answered, so that onClosed follows.
        webSocket.close(1000, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        // Reports the close as an abort event and clears the ping, but only while the channel is
        // still open.
        scope.launch {
            recordState(scope, SocketState.CLOSED)
            reconnectJob?.cancel()
            if (!messages.isClosedForSend) {
                messages.send(SocketEvent(exception = SocketAbortedException()))
                messageFlow.emit(null)
                webSocket.close(1000, null)
            }
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        scope.launch {
            messages.send(SocketEvent(exception = t))
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        scope.launch {
            parseMessage(webSocket, bytes.toString())
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        scope.launch {
            parseMessage(webSocket, text)
        }
    }

    /**
     * The state is emitted on the scope, not inside the OkHttp callback.
     */
    private fun recordState(scope: CoroutineScope, state: SocketState) {
        scope.launch {
            stateFlow.emit(state)
        }
    }
}
