package app.network

import app.data.ApiResponse
import common.Resource
import logging.Logger
import org.json.JSONObject
import org.json.JSONTokener
import retrofit2.Response

/**
 * Retrieves pure ApiResults from OkHttp
 *
 * @param call is the network call suspend function
 */
suspend fun <R> getNetworkResource(call: suspend () -> Response<R>): ApiResponse<R?> =
    try {
        val response = call()
        if (response.isSuccessful) {
            ApiResponse.Success(response.body())
        } else {
            val value = response.errorBody()?.charStream()?.readText()
            // An empty or non-JSON error body yields a non-object value, so the HTTP message is
            // used.
            val obj = runCatching { JSONTokener(value.orEmpty()).nextValue() }.getOrNull()
            if (obj is JSONObject) {
                if (obj.has("error")) {
                    // A JSON "error" field takes precedence over the HTTP status message.
                    ApiResponse.Error(response.body(), obj["error"].toString(), response.code())
                }
                else
                    ApiResponse.Error(response.body(), response.message(), response.code())
            } else {
                ApiResponse.Error(response.body(), response.message(), response.code())
            }
        }
    }catch (e: Exception) {
        Logger.error(e.message.toString())
        // Any thrown exception, including a JSON parse failure, maps to code 99999 instead of
        // propagating.
        ApiResponse.Exception(99999, e.message ?: "")
    }

/**
 * Retrieves a Resource from the network call and uses 99999 as the code for exceptions
 *
 * @param call is the network call suspend function
 * @see Resource
 */
suspend fun <R> getResource(call: suspend () -> Response<R>): Resource<R?> {
    return try {
        val response = call()
        if (response.isSuccessful) {
            Resource.Success(response.body() as R)
        } else {
            // Unlike getNetworkResource, the error body is never read here.
            Resource.Error(response.body(), response.message(), response.code())
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Thrown exceptions become an error with null data and code 99999.
        Resource.Error(null, e.message.orEmpty(), 99999)
    }
}
