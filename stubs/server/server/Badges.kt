// Stand-in for the school backend (no registry serves it): the badges GraphQL endpoint. A POST of
// {"query", "variables", "operationName"} runs the operation registered under that name (or the name the
// query declares) and answers {"data": ...}; an unknown operation answers {"errors": [...]}.
// Operations: Init(token, clientUrn) answers {"result": {"items": [AWSJSON]}}, the signed-in user's badges
// (table "badges": userId, clientUrn, classId, badgeType, count) each as JSON text; RegisterDevice(token,
// clientUrn, classId, pushToken) resets that user's counts of the class (only the badge type the section
// names, "stream" 1 or "classwork" 2, when it names one) and pushes each change.
// Realtime, on the socket (typed frames reach it through Cable): connection_init -> connection_ack;
// {"id","type":"start","payload":{"data":"{query, variables:{token, clientUrn}}"}} -> start_ack, then each
// changed badge of that user and client as {"id","type":"data","payload":{"data":{"onBadgeChanged":{...}}}};
// {"id","type":"stop"} -> complete.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.WebSocket
import java.util.concurrent.ConcurrentHashMap

class Badges(private val data: DataStore, private val auth: Auth) {
    private class Subscription(val socket: WebSocket, val userId: String?, val clientUrn: String?)

    private val operations = mutableMapOf<String, (variables: JsonObject, request: Request) -> JsonElement>()
    private val subscriptions = ConcurrentHashMap<String, Subscription>()

    init {
        register("Init") { variables, _ ->
            val userId = auth.user(variables.str("token"))?.str("id")
            JsonObject().apply {
                add("result", JsonObject().apply {
                    addProperty("__typename", "BadgeList")
                    add("items", JsonArray().also { items ->
                        badges(userId, variables.str("clientUrn")).forEach { items.add(badge(it).toString()) }
                    })
                })
            }
        }
        register("RegisterDevice") { variables, _ ->
            val userId = auth.user(variables.str("token"))?.str("id")
            val type = SECTION_TYPES[variables.str("pushToken")]
            val reset = badges(userId, variables.str("clientUrn"))
                .filter { it.str("classId") == variables.str("classId") && (type == null || it.str("badgeType") == type) }
                .filter { it.get("count").asInt != 0 }
            reset.forEach { setCount(it.str("id")!!, 0) }
            JsonPrimitive(JsonObject().apply { addProperty("reset", reset.size) }.toString())
        }
    }

    fun register(name: String, operation: (variables: JsonObject, request: Request) -> JsonElement) {
        operations[name] = operation
    }

    fun routes(router: Router) {
        router.post("graphql") { request ->
            val body = request.json()
            val name = body.str("operationName")
                ?: Regex("""\b(?:query|mutation|subscription)\s+(\w+)""").find(body.str("query") ?: "")?.groupValues?.get(1)
            val operation = operations[name]
                ?: return@post Reply.ok(JsonObject().apply {
                    add("errors", JsonArray().apply {
                        add(JsonObject().apply { addProperty("message", "Unknown operation $name") })
                    })
                })
            val variables = body.get("variables")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            // The query's selection set is ignored and the operation's whole result is answered,
            // whereas a GraphQL server returns only the fields the query selects.
            Reply.ok(JsonObject().apply { add("data", operation(variables, request)) })
        }
    }

    /** Sets a badge's count and pushes it to the subscriptions of its user and client. */
    fun setCount(id: String, count: Int) {
        val row = data.update("badges", id, JsonObject().apply { addProperty("count", count) }) ?: return
        subscriptions.forEach { (subscriptionId, subscription) ->
            if (subscription.userId == row.str("userId") && subscription.clientUrn == row.str("clientUrn")) {
                subscription.socket.send(frame("data", subscriptionId).apply {
                    add("payload", JsonObject().apply {
                        add("data", JsonObject().apply { add("onBadgeChanged", badge(row)) })
                    })
                }.toString())
            }
        }
    }

    /** A typed frame of the badges socket. */
    fun receive(socket: WebSocket, frame: JsonObject) {
        val id = frame.str("id")
        when (frame.str("type")) {
            "connection_init" -> socket.send(frame("connection_ack", null).toString())
            "start" -> {
                val request = JsonParser.parseString(frame.getAsJsonObject("payload")?.str("data") ?: "{}").asJsonObject
                val variables = request.getAsJsonObject("variables") ?: JsonObject()
                subscriptions[id!!] = Subscription(socket, auth.user(variables.str("token"))?.str("id"), variables.str("clientUrn"))
                socket.send(frame("start_ack", id).toString())
            }
            "stop" -> {
                subscriptions.remove(id)
                socket.send(frame("complete", id).toString())
            }
        }
    }

    private fun badges(userId: String?, clientUrn: String?) =
        data.rows("badges").filter { userId != null && it.str("userId") == userId && it.str("clientUrn") == clientUrn }

    private fun badge(row: JsonObject) = JsonObject().apply {
        add("count", row.get("count"))
        add("classId", row.get("classId"))
        add("badgeType", row.get("badgeType"))
    }

    private fun frame(type: String, id: String?) = JsonObject().apply {
        addProperty("type", type)
        id?.let { addProperty("id", it) }
    }

    companion object {
        private val SECTION_TYPES = mapOf("stream" to "1", "classwork" to "2")
    }
}
