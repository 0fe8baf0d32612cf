package forms

import app.network.ResponseConverter
import responses.FormsResponse

/**
 * One page of the forms whose name matches [search]; an empty search gives every form.
 */
class FormSearchFlow(
    private val repository: FormsRepository,
    private val pageSize: Int,
    private val page: Int,
    private val search: String
) : ResponseConverter<FormsResponse, FormsResponse>() {
    override suspend fun fetch(): Any = repository.api.getForms(page, pageSize, search)

    override fun mapResponse(response: FormsResponse?): FormsResponse = response ?: FormsResponse()

    override fun emptyResponse(response: FormsResponse?): FormsResponse = FormsResponse()

    override fun shouldCache(): Boolean = false
}
