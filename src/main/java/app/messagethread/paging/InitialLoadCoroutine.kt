/*
 * Fetches a room's first page of messages, stores them through the repository and reports progress
 * on the owner's loadState flow. It writes the owner's nextPageToken only on success, so a failed
 * load leaves it null and a later front-item callback can retry.
 */
package app.messagethread.paging

import common.Resource

class InitialLoadCoroutine(
    private val owner: MessageThreadBoundaryCallback
) {

    suspend fun execute() {

        owner.loadState.emit(Resource.Loading(Any()))

        owner.repository.getChatThreadMessages(owner.roomId, null).collect { resource ->
            when (resource) {
                is Resource.Success -> {
                    val data = resource.data

                    // A missing token becomes empty rather than null, so onItemAtFrontLoaded stops
                    // launching new first-page loads.
                    owner.nextPageToken = data?.nextPageToken ?: ""

                    val messages = data?.messages ?: emptyList()

                    owner.repository.insertMessages(messages)

                    owner.loadState.emit(Resource.Success(Any()))
                }
                is Resource.Error -> {
                    owner.loadState.emit(
                        Resource.Error(
                            data = Any(),
                            message = resource.message ?: "",
                            code = resource.code
                        )
                    )
                }
                else -> {}
            }
        }
    }
}
