package app.messagethread.paging

import common.Resource

/**
 * Fetches the page after the held token and stores it; nothing to do once the last page came.
 */
suspend fun loadNextPage(owner: MessageThreadBoundaryCallback) {
    // A null or empty token means no page is left. The last page leaves "", which stops here.
    val token = owner.nextPageToken?.takeIf { it.isNotEmpty() } ?: return
    owner.repository.getChatThreadMessages(owner.roomId, token).collect { resource ->
        if (resource is Resource.Success) {
            owner.nextPageToken = resource.data.nextPageToken.orEmpty()
            owner.repository.insertMessages(resource.data.messages.orEmpty())
        }
    }
}
