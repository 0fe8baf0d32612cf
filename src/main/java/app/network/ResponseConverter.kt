package app.network

import common.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import org.json.JSONTokener
import retrofit2.Response

/**
 * Loads one server response and turns it into the value a screen shows, as a flow of
 * Loading, then Success or Error.
 *
 * [fetch] returns the body itself, or the retrofit Response that carries it. A server error
 * gives an Error with the server's message (a JSON "error" field first) and its HTTP code; a call
 * that throws gives an Error with code 99999. An Error carries [emptyResponse] as its data.
 * When [shouldCache], the converted value is handed to [persist] and the value then read from
 * [cached], if given, is the one emitted.
 */
abstract class ResponseConverter<RequestType, ResultType> {

    /**
     * Either a body or a retrofit Response; anything else is cast to RequestType unchecked.
     */
    abstract suspend fun fetch(): Any?

    abstract fun mapResponse(response: RequestType?): ResultType

    /**
     * Gets null after a thrown call. Retrofit's body() is null for an unsuccessful response too.
     */
    abstract fun emptyResponse(response: RequestType?): ResultType

    open fun shouldCache(): Boolean = true

    open suspend fun cached(): Flow<ResultType>? = null

    open suspend fun persist(response: ResultType) {}

    val flow: Flow<Resource<ResultType>> = flow {
        emit(Resource.Loading())
        val response = try {
            fetch()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(emptyResponse(null), e.message.orEmpty(), 99999))
            return@flow
        }
        // Only a Response can be a server error; a bare body, even null, goes on as a success.
        if (response is Response<*> && !response.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            val body = response.body() as RequestType?
            emit(Resource.Error(emptyResponse(body), errorMessage(response), response.code()))
            return@flow
        }
        @Suppress("UNCHECKED_CAST")
        val body = (if (response is Response<*>) response.body() else response) as RequestType?
        val result = mapResponse(body)
        if (shouldCache()) {
            persist(result)
            // The first cached value replaces the mapped one. A cached flow that completes empty
            // makes first() throw.
            emit(Resource.Success(cached()?.first() ?: result))
        } else {
            emit(Resource.Success(result))
        }
    }

    private fun errorMessage(response: Response<*>): String {
        val value = try {
            // A failed read of the error body falls back to the HTTP reason phrase.
            response.errorBody()?.charStream()?.readText()
        } catch (e: Exception) {
            null
        }
        val obj = try {
            JSONTokener(value.orEmpty()).nextValue()
        } catch (e: Exception) {
            null
        }
        // {"error":"Not found"} gives "Not found". An array, plain text, or an object without
        // "error" gives response.message().
        return if (obj is JSONObject && obj.has("error")) obj["error"].toString() else response.message()
    }
}
