/*
 * Looks up the chat thread for the selected class's sisId, the teacher and the given user ids, and
 * passes each result to FindChatThreadCollector.
 */
package messagethread.ui

import classes.ClassItem
import kotlinx.coroutines.CoroutineScope

suspend fun findChatThread(
    scope: CoroutineScope,
    viewModel: MessagesThreadViewModel,
    userIds: List<String>
) {
    // Needs a selected class whose content is a ClassItem, or the cast throws.
    val schoolId = (viewModel.classRepository.selectedClass.value?.peekContent() as ClassItem).sisId
    viewModel.messagesRepository.findChatThread(
        schoolId,
        viewModel.roomsInfo.teacherUserId,
        userIds
    ).collect(
        FindChatThreadCollector(
            scope,
            viewModel
        )
    )
}
