package app.chat.messages

import android.util.Base64
import dto.ChatDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import logging.Logger
import model.SocketEvent
import xl.j_2

private class MessagesListenerContinuation(private val messagesListRepository: MessagesListRepository) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val base64Data = "${messagesListRepository.currentRoomId},${messagesListRepository.getCurrentUserId()}"
                .toByteArray()
                .let {
                    Base64.encodeToString(
                        it,
                        Base64.DEFAULT
                    )
                }

            messagesListRepository.socketProvider = messagesListRepository.webSocketFactory.buildWebsocket(
                coroutineScope,
                listOf(
                    messagesListRepository.mapper.buildSubscribeMessage(
                        base64Data
                    )
                )
            )

            messagesListRepository.socketProvider.events.let { events ->
                events?.consumeEach { event ->
                    if (event.exception == null) {
                        processEvent(event)
                    } else {
                        messagesListRepository.handleError(event.exception)
                    }

                }
            }
        } catch (e: Exception) {
            messagesListRepository.handleError(e)
        }
    }

    private suspend fun processEvent(event: SocketEvent) {
        try {
            j_2().c(event.message?.message, ChatDto::class.java)
                ?.let { chatDto ->
                    Logger.debug("Successful Message : ${event.message?.message}")
                    messagesListRepository.database.insertMessage(
                        messagesListRepository.mapper.toChat(
                            chatDto,
                            messagesListRepository.currentRoomId
                        )
                    )
                } ?: run {
                Logger.info("Incoming message : ${event.message?.message}")
            }

        } catch (e: Exception) {
            Logger.error("Exception thrown for : ${event.message?.message}")
        }
    }

}
