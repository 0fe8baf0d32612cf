/*
 * Asks the repository's database to load messages for the repository's current user id.
 */
package app.chat.messages

private class LoadFromDatabaseContinuation(private val messagesListRepository: MessagesListRepository) {

    suspend operator fun invoke() {
        messagesListRepository.database.loadMessages(
            messagesListRepository.currentUserId
        )
    }

}
