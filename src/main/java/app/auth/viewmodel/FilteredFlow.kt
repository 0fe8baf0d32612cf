/*
 * Wraps a flow of auth-token results so that collectors receive every value except Loading.
 * Filtering happens per emission inside a wrapping collector, not by buffering.
 */
package app.auth.viewmodel

import app.auth.model.AuthTokenInfo
import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(private val flow: Flow<Resource<AuthTokenInfo>>) : Flow<Resource<AuthTokenInfo>> {
    /**
     * Each collect call collects the wrapped flow anew, and nothing is cached between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Resource<AuthTokenInfo>>) =
        flow.collect(FilteringCollector(collector))

    private class FilteringCollector(private val collector: FlowCollector<Resource<AuthTokenInfo>>) :
        FlowCollector<Resource<AuthTokenInfo>> {
        override suspend fun emit(value: Resource<AuthTokenInfo>) {
            // Loading states are not passed on
            if (value !is Resource.Loading) collector.emit(value)
        }
    }
}
