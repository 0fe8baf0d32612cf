// Stand-in for the school backend (no registry serves it): the rooms chat, signed in. Threads of a class
// with their participants (chat_threads), messages (chat_messages, newest first, paged by token, the
// "flagged" filter keeps flagged ones), a class's attendees as possible recipients (class_attendees),
// finding or creating a thread, translations (chat_translations) and flags. On the websocket a command
// sent to a thread's channel is a message to keep (a known id is an edit) or an action
// {"messageType":"delete","messageIds":[...]}; what was stored is relayed to the channel, and the thread's
// row to the thread lists' channels.
package server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64

class ChatEndpoints(private val data: DataStore, private val cable: Cable) {

    fun routes(router: Router) {
        cable.onCommand = ::command

        router.get("v1/chat_threads/{chat_thread_id}/messages", signedIn = true) { request ->
            val thread = data.find("chat_threads", request.param("chat_thread_id"))
                ?: return@get Reply.error(404, "No thread ${request.param("chat_thread_id")}.")
            val messages = data.where("chat_messages", "chatThreadId", thread.str("id"))
                .filter { request.query("filter") != "flagged" || it.str("isFlagged") == "true" }
                .sortedByDescending { it.str("createdAt") }
            val page = messages.tokenPage(request.query("page_token")?.ifEmpty { null }, 20)
            Reply.ok(JsonObject().apply {
                add("messages", page.array())
                add("participants", thread.get("participants"))
                addProperty("threadId", thread.str("id"))
                addProperty("nextPageToken", page.nextPageToken)
            })
        }

        // A class's threads that the user takes part in, the latest message first, each with its last message and flag count.
        router.get("v1/classes/[class_id]/chat_threads", signedIn = true) { request ->
            val userId = request.user!!.str("id")
            val threads = data.where("chat_threads", "classId", request.param("class_id"))
                .filter { thread -> thread.getAsJsonArray("participants").any { it.asJsonObject.str("userId") == userId } }.map(::listRow)
                .sortedByDescending { it.getAsJsonObject("info").str("lastMessageSentAt") }
            val page = threads.tokenPage(request.query("page_token")?.ifEmpty { null }, request.intQuery("page_size", 20))
            Reply.ok(JsonObject().apply {
                add("chats", page.array())
                addProperty("nextPageToken", page.nextPageToken)
                addProperty("previousPageToken", page.previousPageToken)
                add("pagination", JsonObject().apply {
                    addProperty("totalCount", page.totalCount)
                    addProperty("totalPages", page.totalPages)
                })
            })
        }

        router.get("v1/classes/[class_id]/attendees", signedIn = true) { request ->
            val ofClass = data.where("class_attendees", "classId", request.param("class_id"))
            Reply.ok(JsonObject().apply { add("participants", array(ofClass.map { it.without("classId") })) })
        }

        // The thread whose participants are exactly the signed-in user, the teacher and the given users.
        router.post("v1/chat_threads/find", signedIn = true) { request ->
            val body = request.json()
            val wanted = userIds(body) + listOfNotNull(body.str("teacherUserId")).filter { it.isNotEmpty() } + request.user!!.str("id")!!
            data.rows("chat_threads").firstOrNull { thread ->
                thread.getAsJsonArray("participants").map { it.asJsonObject.str("userId") }.toSet() == wanted.toSet()
            }?.let { Reply.ok(it) } ?: Reply.error(404, "No thread with these participants.")
        }

        router.post("v1/chat_threads", signedIn = true) { request ->
            val body = request.json()
            val ids = userIds(body) + request.user!!.str("id")!!
            val attendees = data.where("class_attendees", "classId", body.str("classId"))
            val participants = ids.distinct().mapNotNull { id -> attendees.firstOrNull { it.str("userId") == id } }
            if (participants.size < 2) return@post Reply.error(422, "A thread needs at least one known recipient.")
            Reply.created(data.insert("chat_threads", JsonObject().apply {
                addProperty("id", "thread-" + ((data.rows("chat_threads").mapNotNull { it.str("id")?.substringAfter("thread-")?.toIntOrNull() }.maxOrNull() ?: 0) + 1))
                addProperty("classId", body.str("classId") ?: "")
                addProperty("termId", data.where("chat_threads", "classId", body.str("classId")).firstOrNull()?.str("termId") ?: "")
                addProperty("channel", "direct")
                addProperty("title", "")
                addProperty("unreadMessagesCount", 0)
                add("participants", array(participants.map { it.without("classId") }))
            }))
        }

        router.post("v1/messages/{message_id}/translate", signedIn = true) { request ->
            val language = request.json().str("language")
            data.rows("chat_translations").firstOrNull { it.str("messageId") == request.param("message_id") && it.str("language") == language }
                ?.let { Reply.ok(JsonObject().apply { addProperty("message", it.str("message")) }) }
                ?: Reply.error(404, "No $language translation of message ${request.param("message_id")}.")
        }

        router.post("v1/messages/{message_id}/flag", signedIn = true) { request ->
            val reason = request.json().str("reasonType")
            if (reason.isNullOrEmpty()) return@post Reply.error(422, "A report needs a reason.")
            flag(request, JsonObject().apply {
                addProperty("status", "STATUS_FLAGGED")
                addProperty("messageFlagId", "flag-" + request.param("message_id"))
                addProperty("resolutionType", reason)
            })
        }

        router.delete("v1/messages/{message_id}/flag", signedIn = true) { request -> flag(request, null) }
    }

    private fun flag(request: Request, details: JsonObject?): Reply {
        val message = data.update("chat_messages", request.param("message_id"), JsonObject().apply {
            addProperty("isFlagged", details != null)
            add("flagDetails", details ?: JsonObject())
        }) ?: return Reply.error(404, "No message ${request.param("message_id")}.")
        relay(message)
        return Reply.ok(message)
    }

    private fun command(channel: String, command: JsonElement): JsonElement? {
        val threadId = runCatching { JsonParser.parseString(channel).asJsonObject.str("threadId") }.getOrNull()
        val body = command.asJsonObject
        if (body.str("messageType") == "delete") {
            body.getAsJsonArray("messageIds").forEach { data.delete("chat_messages", it.asString) }
            pushToLists(body.str("chatThreadId")?.ifEmpty { null } ?: threadId)
            return body
        }
        val id = body.str("id") ?: return null
        body.addProperty("chatThreadId", body.str("chatThreadId")?.ifEmpty { null } ?: threadId ?: "")
        body.addProperty("status", 3)
        return (data.update("chat_messages", id, body) ?: data.insert("chat_messages", body)).also { pushToLists(it.str("chatThreadId")) }
    }

    /** Pushes a changed message to the channels of its thread, and its thread's row to the lists. */
    private fun relay(message: JsonObject) {
        cable.channels().filter { channel ->
            runCatching { JsonParser.parseString(channel).asJsonObject.str("threadId") }.getOrNull() == message.str("chatThreadId")
        }.forEach { cable.broadcast(it, message) }
        pushToLists(message.str("chatThreadId"))
    }

    /** A thread as the class's list gives it: with its last message, attachment and flag counts. */
    private fun listRow(thread: JsonObject): JsonObject {
        val messages = data.where("chat_messages", "chatThreadId", thread.str("id")).sortedByDescending { it.str("createdAt") }
        return thread.deepCopy().apply {
            addProperty("attachmentCount", messages.sumOf { it.getAsJsonArray("messageAttachments")?.size() ?: 0 }.toString())
            addProperty("unreadMessages", (thread.get("unreadMessagesCount")?.asInt ?: 0) > 0)
            addProperty("flaggedMessageCount", messages.count { it.str("isFlagged") == "true" })
            add("info", JsonObject().apply {
                addProperty("lastMessageSent", messages.firstOrNull()?.str("content") ?: "")
                addProperty("lastMessageSentAt", messages.firstOrNull()?.str("createdAt") ?: "")
                addProperty("isFlagged", messages.any { it.str("isFlagged") == "true" })
            })
        }
    }

    /**
     * Pushes the thread's row to the thread lists it belongs in: a list's channel is
     * {"chatSubscription": Base64("<user id>,<class id>")}, of a participant of the thread in its class.
     * The user who wrote the newest message has nothing unread in it.
     */
    private fun pushToLists(threadId: String?) {
        val thread = data.find("chat_threads", threadId ?: return) ?: return
        val participants = thread.getAsJsonArray("participants").map { it.asJsonObject.str("userId") }
        val row = listRow(thread)
        val newestBy = data.where("chat_messages", "chatThreadId", thread.str("id")).maxByOrNull { it.str("createdAt").orEmpty() }
            ?.getAsJsonObject("createdBy")?.str("userId")
        for (channel in cable.channels()) {
            val (user, classId) = runCatching {
                String(Base64.getMimeDecoder().decode(JsonParser.parseString(channel).asJsonObject.str("chatSubscription"))).split(",")
            }.getOrNull()?.takeIf { it.size == 2 } ?: continue
            if (user !in participants || classId != thread.str("classId")) continue
            cable.broadcast(channel, if (user != newestBy) row else row.deepCopy().apply {
                addProperty("unreadMessages", false)
                addProperty("unreadMessagesCount", 0)
            })
        }
    }

    private fun userIds(body: JsonObject): List<String> =
        body.getAsJsonArray("userIds")?.map { it.asString } ?: emptyList()
}
