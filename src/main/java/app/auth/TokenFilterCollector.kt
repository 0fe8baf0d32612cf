package app.auth

import common.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class TokenFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only Error values are dropped. Every other value passes on unchanged, in order.
        when (value) {
            is Resource.Error<*> -> {
                /* skip errors */
            }
            else -> downstream.emit(value)
        }
    }
}
