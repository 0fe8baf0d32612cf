package app.chat.messages

import app.data.ApiResponse
import app.network.getNetworkResource
import common.Resource
import common.orZero
import chat.model.ChatList
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<ChatList>>.fetchMessagesList(forceRefresh: Boolean, externalRoomId: String?, self: MessagesListRepository, currentPage: Int) {
    // Without a room id the request is only made when a refresh is forced
    if (forceRefresh || !externalRoomId.isNullOrBlank())
        // When a refresh is forced, externalRoomId may be null or blank and is still passed to the
        // API.
        when (val response = getNetworkResource { self.api.fetchChatThreads(externalRoomId, currentPage) }) {
            is ApiResponse.Success -> {
                val domainModel = self.mapper.toChatList(response.data, self.currentRoomId)
                emit(Resource.Success(domainModel))
            }
            else -> {
                // Failures are still mapped from response.data, so Error may carry partial data; a
                // missing code is reported as 0.
                val domainModel = self.mapper.toChatList(response.data, self.currentRoomId)
                emit(Resource.Error(domainModel, response.message, response.code.orZero()))
            }
        }
}
