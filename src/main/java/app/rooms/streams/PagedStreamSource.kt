/*
 * Fetches one page of a stream through the repository's API and turns it into a StreamList through
 * the ResponseConverter hooks, with caching switched off.
 */
package app.rooms.streams

import app.network.ResponseConverter
import app.stream.StreamList
import app.stream.dto.StreamResponse
import retrofit2.Response

class PagedStreamSource(
    private val repository: StreamRepository,
    private val streamId: String,
    private val page: Int,
    private val language: String
) : ResponseConverter<StreamResponse, StreamList>() {

    /**
     * streamId, page and language go unchanged to the API's page call.
     */
    override suspend fun fetch():  Response<StreamResponse> = repository.api.fetchStreamPage(
        resourceId = streamId,
        page = page,
        language = language
    )
    override fun shouldCache(): Boolean = false
    /**
     * A null body still maps to a default
     * StreamList.
     */
    override fun mapResponse(response: StreamResponse?): StreamList =
        repository.mapper.toStreamPage(response)

    /**
     * The body is ignored here and a default StreamList() is returned.
     */
    override fun emptyResponse(response: StreamResponse?): StreamList = StreamList()
}
