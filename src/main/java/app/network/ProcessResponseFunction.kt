/*
 * Turns a cached ApiResponse and an optional remote flow into Resource values emitted on the given
 * collector, converting data through the ResponseConverter. Cache success either emits directly or
 * is saved before the remote flow is emitted, and every other case emits one Resource.Error.
 */
package app.network

import app.data.ApiResponse
import common.Resource
import common.orDefault
import app.util.awaitFirst
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/**
 * helper function that combines converting and returning logic
 */
 suspend fun <T, CacheObj, Response> processResponse(
    emit: FlowCollector<Resource<Any>?>,
    response: ApiResponse<CacheObj?>?,
    remoteSource: Flow<ApiResponse<Response>>?,
    converter: ResponseConverter<T, CacheObj, Response>,
) {
    if (response is ApiResponse.Success) {
        if (remoteSource == null) {
            emit.emit(Resource.Success(converter.fromCache(response.data)))
        } else { // save the converted data, then emit the mapped remote source
            // Saving finishes before the remote flow is collected, so it precedes any network
            // emission.
            converter.saveCallResult(converter.fromCache(response.data))
            emit.emitAll(remoteSource.map { Resource.Success(converter.fromNetwork(it)) })
        }
    } else {
        // A null cache result with a remote flow yields successes, not an error.
        if (response == null && remoteSource != null)
            emit.emitAll(remoteSource.map { Resource.Success(converter.fromNetwork(it)) })
        else {
            var data: T? = null
            val cachedObj = response?.data
            if (cachedObj != null) {
                data = converter.fromCache(cachedObj)
            }
            // The first remote value is awaited only when the cache gave no data; with no remote
            // source, fromNetwork receives null.
            if (data == null)
                data = converter.fromNetwork(remoteSource?.awaitFirst())
            emit.emit(Resource.Error(data, response?.message ?: "", response?.code.orDefault()))
        }
    }
}
