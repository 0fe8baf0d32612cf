/*
 * Emits 1 for each upstream value, ignoring its content, so each value counts once.
 */
package com.branelor.app.application.auto_subscribe

import kotlinx.coroutines.flow.FlowCollector

class IntegerMapCollector<T>(private val downstream: FlowCollector<Int>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(1)
    }
}
