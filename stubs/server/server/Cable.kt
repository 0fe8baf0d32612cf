// Stand-in for the school backend (no registry serves it): its ActionCable-style websocket. On open the
// server says welcome and then pings every second; a subscription is confirmed with confirm_subscription;
// commands are JSON inside JSON. Frames the server accepts:
//   {"command":"subscribe","identifier":"<json>"}            subscribe to the channel <json>
//   {"command":"message","identifier":"<json>","data":"<json>"} relay data to the channel's subscribers
//   {"command":"unsubscribe","identifier":"<json>"}
//   {"subscribe":"<json>"[,"command":"<json>"]}               subscribe to <json>, relay the command there
//   {"command":"<json>"}                                      subscribe to the channel <json>
// Relayed frames reach every subscriber of the channel as {"identifier":"<json>","message":<data>}.
// Frames that carry a "type" instead (the badges socket's protocol) go to [typed].
package server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class Cable {
    private val open = CopyOnWriteArraySet<WebSocket>()
    private val channels = ConcurrentHashMap<String, MutableSet<WebSocket>>()
    /** Answers a command sent with {"subscribe":...,"command":...}; what it returns is relayed instead of the command. */
    var onCommand: ((channel: String, command: JsonElement) -> JsonElement?)? = null
    var typed: (WebSocket, JsonObject) -> Unit = { _, _ -> }
    private val pinger = Executors.newSingleThreadScheduledExecutor { Thread(it, "cable-ping").apply { isDaemon = true } }

    init {
        // This stub pings every second, whereas ActionCable's own server pings every three
        // seconds.
        pinger.scheduleAtFixedRate({
            val ping = frame("ping").apply { addProperty("message", System.currentTimeMillis() / 1000) }
            open.forEach { it.send(ping.toString()) }
        }, 1, 1, TimeUnit.SECONDS)
    }

    fun listener(): WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            open += webSocket
            webSocket.send(frame("welcome").toString())
        }

        override fun onMessage(webSocket: WebSocket, text: String) = receive(webSocket, JsonParser.parseString(text).asJsonObject)

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
            drop(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = drop(webSocket)
    }

    private fun receive(socket: WebSocket, frame: JsonObject) {
        val command = frame.str("command")
        val identifier = frame.str("identifier")
        when {
            identifier != null && command == "subscribe" -> subscribe(socket, identifier)
            identifier != null && command == "unsubscribe" -> channels[identifier]?.remove(socket)
            identifier != null && command == "message" -> broadcast(identifier, JsonParser.parseString(frame.str("data") ?: "{}"))
            frame.has("type") -> typed(socket, frame)
            frame.has("subscribe") -> {
                val channel = frame.str("subscribe")!!
                if (channels[channel]?.contains(socket) != true) subscribe(socket, channel)
                command?.let { val c = JsonParser.parseString(it); broadcast(channel, onCommand?.invoke(channel, c) ?: c) }
            }
            command != null -> subscribe(socket, command)
        }
    }

    private fun subscribe(socket: WebSocket, identifier: String) {
        channels.getOrPut(identifier) { CopyOnWriteArraySet() } += socket
        socket.send(frame("confirm_subscription").apply { addProperty("identifier", identifier) }.toString())
    }

    /** Sends a message to every subscriber of the channel; REST writes use it to push what changed. */
    fun broadcast(identifier: String, message: JsonElement) {
        val frame = JsonObject().apply { addProperty("identifier", identifier); add("message", message) }.toString()
        channels[identifier]?.forEach { it.send(frame) }
    }

    /** The channels with subscribers now, for endpoints that push to channels matching their data. */
    fun channels(): Set<String> = channels.filterValues { it.isNotEmpty() }.keys

    /** The connection drops at the server: every socket is closed; each is let go once its client answers the close. */
    fun drop() = open.forEach { it.close(1001, "Connection dropped") }

    fun close() {
        pinger.shutdownNow()
        open.forEach { it.close(1001, "Server stopping") }
    }

    private fun drop(socket: WebSocket) {
        open -= socket
        channels.values.forEach { it -= socket }
    }

    private fun frame(type: String) = JsonObject().apply { addProperty("type", type) }
}
