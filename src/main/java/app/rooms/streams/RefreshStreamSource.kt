/*
 * Fetches one page of a stream through the API's refresh call and turns it into a StreamList
 * through the same ResponseConverter hooks, with caching switched off.
 */
package app.rooms.streams

import app.network.ResponseConverter
import app.stream.StreamList
import app.stream.dto.StreamResponse
import retrofit2.Response

class RefreshStreamSource(
    private val repository: StreamRepository,
    private val streamId: String,
    private val page: Int,
    private val language: String
) : ResponseConverter<StreamResponse, StreamList>() {

    /**
     * Same arguments as the paged source, but sent to refreshStreamPage.
     */
    override suspend fun fetch(): Response<StreamResponse> = repository.api.refreshStreamPage(
        resourceId = streamId,
        page = page,
        language = language
    )

    /**
     * A null body maps to a default StreamList.
     */
    override fun mapResponse(response: StreamResponse?): StreamList =
        repository.mapper.toStreamPage(response)
    override fun shouldCache(): Boolean = false
    /**
     * The body is ignored here and a default StreamList() is returned.
     */
    override fun emptyResponse(response: StreamResponse?): StreamList = StreamList()
}
