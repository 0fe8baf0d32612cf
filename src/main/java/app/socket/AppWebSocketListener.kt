package app.socket

import androidx.fragment.app.w
import com.branelor.api.provider.socket.SocketAbortedException
import com.google.gson.Gson
import com.google.gson.JsonObject
import im.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kq.i_2
import model.SocketEvent
import model.SocketMessage
import model.SocketMessage.MessageType
import model.SocketState
import xp.d0_2
import xp.i0_2
import xp.x_2
import xp.z_2
import java.util.UUID

class AppWebSocketListener(
    private val scope: CoroutineScope,
    val commands: List<String>,
    val socketOkHttpClient: x_2,
    val url: String
) : w() {

    private var reconnectJob: Job? = null

    var webSocket: i0_2? = socketOkHttpClient.a(createRequest(), this)

    /**
     * Buffer of 10; send suspends once ten events are unread.
     */
    val messages = Channel<SocketEvent>(10)
    val stateFlow = MutableStateFlow(SocketState.CONNECTING)
    val messageFlow: MutableStateFlow<SocketMessage?> = MutableStateFlow(null)

    fun createRequest(): z_2 =
        z_2.a_2().run {
            // Every "http" in the URL is replaced, so "https" turns into "wss" as well.
            f(
                url.replace("http", "ws").run {
                    if (contains("graphql")) this else "${this}cable"
                }
            )
            a()
        }

    private suspend fun parseMessage(webSocket: i0_2, string: String) {
        d_2.b(string)

        val gson = Gson()

        val jsonObject = gson.fromJson(string, JsonObject::class.java)

        val socketMessage =
            if (jsonObject == null) {
                null
            } else {
                SocketMessage(
                    type = jsonObject.get("type")?.asString?.let { type ->
                        MessageType.values().firstOrNull {
                            // Matches when the type's own string contains the received value, so a
                            // short value can match an unintended type.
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
                                it.has("message")
                            }?.get("message")
                                ?: takeIf {
                                    it.has("payload")
                                }?.get("payload")
                            )?.toString()
                    } ?: ""
                ).run {
                    // An empty ping payload gets a random UUID so each ping differs and the
                    // verifier sees it as fresh.
                    if (type == MessageType.PING && message.isEmpty()) {
                        copy(message = UUID.randomUUID().toString())
                    } else {
                        this
                    }
                }
            }

        when (socketMessage?.type) {
            MessageType.WELCOME -> {
                // Subscription commands go out only after the server's welcome.
                commands.forEach { socketCommand ->
                    d_2.d("Initial Socket Commands: $socketCommand")
                    webSocket.b(socketCommand)
                }
            }
            MessageType.PING -> {
                messageFlow.emit(socketMessage)
            }
            MessageType.CONFIRMATION -> {
                // Each confirmation starts another verifier, replacing only the stored job
                // reference.
                reconnectJob = scope.launch {
                    PingVerifier(
                        this@AppWebSocketListener,
                        webSocket
                    ).verify()
                }
            }
            MessageType.MESSAGE -> {
                // Dropped once the channel is closed for send, since sending to a closed channel
                // throws.
                messages.takeUnless { it.isClosedForSend }?.send(
                    SocketEvent(message = socketMessage)
                )
            }
            else -> {
                d_2.b(string)
            }
        }
    }

    override fun S(webSocket: i0_2, response: d0_2?) {
        recordState(scope, SocketState.OPEN)
    }

    override fun K(webSocket: i0_2?, code: Int, reason: String?) {
        recordState(scope, SocketState.CLOSING)
    }

    override fun J(webSocket: i0_2?, code: Int, reason: String?) {
        scope.launch {
            recordState(scope, SocketState.CLOSED)
            reconnectJob?.cancel()
            // Skipped after release has closed the channel, so a released session gets no abort
            // event.
            if (!messages.isClosedForSend) {
                messages.send(SocketEvent(exception = SocketAbortedException()))
                messageFlow.emit(null)
                webSocket?.a(1000, null)
            }
        }
    }

    override fun L(webSocket: i0_2?, t: Throwable?, response: d0_2?) {
        scope.launch {
            messages.send(SocketEvent(exception = t))
        }
    }

    override fun R(webSocket: i0_2, bytes: i_2) {
        scope.launch {
            parseMessage(webSocket, bytes.toString())
        }
    }

    override fun Q(webSocket: i0_2, text: String) {
        scope.launch {
            parseMessage(webSocket, text)
        }
    }

    private fun recordState(scope: CoroutineScope, state: SocketState) {
        scope.launch {
            stateFlow.emit(state)
        }
    }
}
