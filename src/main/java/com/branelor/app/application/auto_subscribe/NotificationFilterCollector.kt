package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on every value except Resource.Error; all other variants pass through unchanged.
 */
class NotificationFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value !is Resource.Error<*>) {
            downstream.emit(value)
        }
    }
}
