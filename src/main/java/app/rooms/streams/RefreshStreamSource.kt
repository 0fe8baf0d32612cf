package app.rooms.streams

import app.network.ResponseConverter
import app.stream.StreamList
import app.stream.dto.StreamResponse
import retrofit2.Response

/**
 * Same mapping as PagedStreamSource, but loads through refreshStreamPage.
 */
class RefreshStreamSource(
    private val repository: StreamRepository,
    private val streamId: String,
    private val page: Int,
    private val language: String
) : ResponseConverter<Any, Any?>() {

    override suspend fun fetch(): Response<StreamResponse> = repository.api.refreshStreamPage(
        resourceId = streamId,
        page = page,
        language = language
    )

    /**
     * The cast assumes the body comes from loadPage; null maps to a default StreamList.
     */
    override fun mapResponse(response: Any?): Any? =
        repository.mapper.toStreamPage(response as StreamResponse?)
    override fun shouldCache(): Boolean = false
    /**
     * Empty results become an empty StreamList, whatever the response.
     */
    override fun emptyResponse(response: Any?): Any? = StreamList()
}
