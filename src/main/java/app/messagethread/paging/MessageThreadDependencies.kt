package app.messagethread.paging

import app.chat.messagethread.MessagesThreadRepository
import messagethread.ui.MessageThreadMapper

/**
 * Groups the mapper and repository so they are passed as one value.
 */
class MessageThreadDependencies(
    val mapper: MessageThreadMapper,
    val repository: MessagesThreadRepository
)
