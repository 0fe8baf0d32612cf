package app.repository

import app.chat.messagethread.MessagesThreadRepository
import chat.model.ChatThread
import common.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Creating a thread of a class with the given users (the signed-in user is added by the server).
 */
class CreateThreadFlow(repository: MessagesThreadRepository, classId: String, userIds: List<String>) {
    /**
     * Created once at construction, so classId and userIds are fixed for this instance.
     */
    val flow: Flow<Resource<ChatThread>> = repository.createChatThread(classId, userIds)
}
