/*
 * Opens a websocket subscription for the repository's current room and user, then consumes its
 * events until the event channel closes, writing each message that parses as chat data to the
 * database. The new socket is stored on the repository before any event is read. Socket errors and
 * setup failures go to MessagesListRepository.handleError, while failures in handling a single
 * message are only logged.
 */
package app.chat.messages

import android.util.Base64
import chatdata.ChatDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import logging.Logger
import model.SocketEvent
import com.google.gson.Gson

internal class MessagesListenerContinuation(private val messagesListRepository: MessagesListRepository) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            // The subscribe payload is the room id and user id joined by a comma; for room 7 and
            // user 3 the Base64 text encodes the bytes of "7,3".
            val base64Data = "${messagesListRepository.currentRoomId},${messagesListRepository.currentUserId}"
                .toByteArray()
                .let {
                    Base64.encodeToString(
                        it,
                        Base64.DEFAULT
                    )
                }

            messagesListRepository.socket = messagesListRepository.webSocketFactory.buildWebsocket(
                coroutineScope,
                listOf(
                    messagesListRepository.mapper.buildSubscribeMessage(
                        base64Data
                    )
                )
            )

            // When socket is null, events is null and nothing is consumed, so invoke returns
            // without reporting an error.
            messagesListRepository.socket?.events.let { events ->
                events?.consumeEach { event ->
                    if (event.exception == null) {
                        processEvent(event)
                    } else {
                        MessagesListRepository.handleError(messagesListRepository, event.exception)
                    }

                }
            }
        } catch (e: Exception) {
            MessagesListRepository.handleError(messagesListRepository, e)
        }
    }

    private suspend fun processEvent(event: SocketEvent) {
        try {
            // Gson returns null for a null or empty message body, so such events take the info-log
            // branch instead of a database update.
            Gson().fromJson(event.message?.message, ChatDto::class.java)
                ?.let { chatDto ->
                    Logger.debug("Successful Message : ${event.message?.message}")
                    messagesListRepository.database.updateItem(
                        messagesListRepository.mapper.toChat(
                            chatDto,
                            messagesListRepository.currentRoomId
                        )
                    )
                } ?: run {
                Logger.info("Incoming message : ${event.message?.message}")
            }

        } catch (e: Exception) {
            // Bad JSON or a failing mapper or database call is logged and not rethrown, so the
            // listener keeps consuming the next events.
            Logger.error("Exception thrown for : ${event.message?.message}")
        }
    }

}
