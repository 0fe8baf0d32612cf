/*
 * Builds a chat message from the view model's selected thread, the signed-in participant in
 * roomsInfo, the typed text and both attachment lists, then inserts it through the messages
 * repository. All state is read from and written back to the view model. The timestamp is the
 * current UTC time formatted as an ISO string.
 */
package messagethread.ui

import app.chat.messagethread.MessageIdGenerator
import app.ui.toIsoString
import attachments.AttachmentItem
import messages.ChatMessage
import chat.model.Participant
import java.util.Calendar
import java.util.TimeZone

/**
 * Stores an outgoing message with the current attachments and then clears them.
 */
class SendSocketMessageCoroutine(
    private val viewModel: MessagesThreadViewModel,
    private val message: String
) {
    suspend operator fun invoke() {
        // A thread still marked as being created is switched to existing before the message is
        // stored.
        if (viewModel.threadStateView.value == MessagesThreadViewModel.ThreadState.CreatingThread) {
            viewModel.threadState.value = MessagesThreadViewModel.ThreadState.ExistingThread

        }
        // The same id is stored in resendMessageId after the insert, so observers of that field
        // get the id of the message just saved.
        val resendId = MessageIdGenerator.generate()
        // With no selected thread, threadId becomes an empty string.
        val chatMessage = ChatMessage(
            resendId = resendId,
            threadId = viewModel.selectedThread.value?.id ?: "",
            createdAt = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time.let(::toIsoString),
            sender = Participant(
                id = viewModel.roomsInfo.id,
                userId = viewModel.roomsInfo.userId,
                firstName = viewModel.roomsInfo.firstName,
                lastName = viewModel.roomsInfo.lastName,
                avatarUrl = viewModel.roomsInfo.avatarUrl,
                email = viewModel.roomsInfo.email
            ),
            text = message,
            attachments = mutableListOf<AttachmentItem>().apply {
                // Current attachments come first, then pending ones; a null list counts as empty.
                addAll(viewModel.attachmentsView.value ?: emptyList())
                addAll(viewModel.pendingAttachmentsView.value ?: emptyList())
            }.map { viewModel.mapper.toAttachment(it) },
            status = 1
        )
        viewModel.messagesRepository.insertMessage(chatMessage)
        viewModel.resendMessageId.value = resendId
        // Both lists are cleared only after the message has copied their items.
        viewModel.attachments.value = listOf()
        viewModel.pendingAttachments.value = listOf()
    }
}
