package collectors

import kotlinx.coroutines.flow.FlowCollector
import notificationdata.ParticipantModel

/**
 * Passes on the running subscription count only once every group of the list is counted.
 */
class GroupListCollector(private val downstream: FlowCollector<Int>, private val groups: List<ParticipantModel>) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Smaller running counts are dropped; with an empty list only a count of 0 passes.
        if (value == groups.size) {
            downstream.emit(value)
        }
    }
}
