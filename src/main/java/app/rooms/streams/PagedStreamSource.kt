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
) : ResponseConverter<Any, Any?>() {

    override suspend fun fetch():  Response<StreamResponse> = repository.api.fetchStreamPage(
        resourceId = streamId,
        page = page,
        language = language
    )
    override fun shouldCache(): Boolean = false
    /**
     * The cast assumes the body comes from loadPage; a null body still maps to a default
     * StreamList.
     */
    override fun mapResponse(response: Any?): Any? =
        repository.mapper.toStreamPage(response as StreamResponse?)

    /**
     * Empty results become an empty StreamList, whatever the response.
     */
    override fun emptyResponse(response: Any?): Any? = StreamList()
}
