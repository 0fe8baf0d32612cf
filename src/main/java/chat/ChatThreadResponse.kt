package chat

import chat.model.Participant

/**
 * The people a new thread can be started with.
 */
data class ChatThreadResponse(
    val participants: List<Participant> = listOf()
)
