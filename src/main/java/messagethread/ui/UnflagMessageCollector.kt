/*
 * Turns each Resource result of a Unit flow into view model state. Success or Error posts the
 * matching SendStatus to messageStatus and sets isFlaggedOnly to false; any other state changes
 * nothing.
 */
package messagethread.ui

import common.Resource
import kotlinx.coroutines.flow.FlowCollector

class UnflagMessageCollector(private val viewModel: MessagesThreadViewModel) :
    FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
        if (value is Resource.Success) {
            value.data
            viewModel.messageStatus.postValue(
                MessagesThreadViewModel.SendStatus.Success
            )
            viewModel.isFlaggedOnly.value = false
        }
        if (value is Resource.Error) {
            value.data
            viewModel.messageStatus.postValue(MessagesThreadViewModel.SendStatus.Error)
            viewModel.isFlaggedOnly.value = false
        }
    }
}
