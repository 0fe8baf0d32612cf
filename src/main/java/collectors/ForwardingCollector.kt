package collectors

import androidx.work.ListenableWorker
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands the worker's flow a successful result for each count that reaches it.
 */
class ForwardingCollector(private val downstream: FlowCollector<ListenableWorker.Result>) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The count itself is not looked at; each emission becomes one success.
        downstream.emit(ListenableWorker.Result.success())
    }
}
