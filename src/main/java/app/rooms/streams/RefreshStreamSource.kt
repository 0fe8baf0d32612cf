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
) : ResponseConverter() {

    override suspend fun loadPage(): Response<StreamResponse> = repository.api.refreshStreamPage(
        resourceId = streamId,
        page = page,
        language = language
    )

    /**
     * The cast assumes the body comes from loadPage; null maps to a default StreamList.
     */
    override fun mapResponse(response: Any?): Any? =
        repository.mapper.toStreamPage(response as StreamResponse?)
    override fun allowsRefresh(): Boolean = false
    /**
     * Empty results become an empty StreamList, whatever the response.
     */
    override fun emptyPage(response: Any?): Any? = StreamList()
}
