/*
 * Wraps a token-resource flow so that collecting it sends each upstream value through a
 * TokenFilterCollector on its way to the caller's collector.
 */
package app.auth

import app.auth.model.AuthTokenInfo
import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on the upstream values, skipping errors. */
internal class FilteredFlow(private val flow: Flow<Resource<AuthTokenInfo>>) :
    Flow<Resource<AuthTokenInfo>> {
    override suspend fun collect(collector: FlowCollector<Resource<AuthTokenInfo>>) {
        flow.collect(TokenFilterCollector(collector))
    }
}
