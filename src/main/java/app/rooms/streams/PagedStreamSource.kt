package app.rooms.streams

import app.network.ResponseConverter
import app.stream.StreamList
import app.stream.dto.StreamResponse
import retrofit2.Response

/**
 * Loads one stream page through fetchStreamPage and maps it with the repository's StreamMapper.
 */
class PagedStreamSource(
    private val repository: StreamRepository,
    private val streamId: String,
    private val page: Int,
    private val language: String
) : ResponseConverter() {

    override suspend fun loadPage():  Response<StreamResponse> = repository.api.fetchStreamPage(
        resourceId = streamId,
        page = page,
        language = language
    )
    override fun allowsRefresh(): Boolean = false
    /**
     * The cast assumes the body comes from loadPage; a null body still maps to a default
     * StreamList.
     */
    override fun mapResponse(response: Any?): Any? =
        repository.mapper.toStreamPage(response as StreamResponse?)

    /**
     * Empty results become an empty StreamList, whatever the response.
     */
    override fun emptyPage(response: Any?): Any? = StreamList()
}
