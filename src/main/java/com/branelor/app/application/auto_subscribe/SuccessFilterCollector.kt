/*
 * Forwards only Resource.Success values; Error and every other variant are dropped, so downstream
 * never sees them.
 */
package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.FlowCollector

class SuccessFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Resource.Success<*>) {
            downstream.emit(value)
        }
    }
}
