package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on every value except Resource.ResourceError; all other variants pass through unchanged.
 */
class NotificationFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value !is Resource.ResourceError<*>) {
            downstream.emit(value)
        }
    }
}
