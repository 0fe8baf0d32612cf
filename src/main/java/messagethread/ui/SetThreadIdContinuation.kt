/*
 * Loads a thread's members for MessagesThreadMembersViewModel by collecting the repository's
 * threadInfo flow. Each successful emission replaces mutableRecipients with sorted recipients,
 * excluding the current user; any other emission is ignored.
 */
package messagethread.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import common.Resource
import chat.model.Participant

class SetThreadIdContinuation(
    private val viewModel: MessagesThreadMembersViewModel,
    private val chatThreadId: String
) : suspend (CoroutineScope) -> Unit {

    class MembersCollector(
        private val viewModel: MessagesThreadMembersViewModel
    ) : FlowCollector<Resource<List<Participant>>> {
        override suspend fun emit(state: Resource<List<Participant>>) {
            if (state is Resource.Success) {
                state.data
                // Because the sort uses compareBy, full name breaks ties only between recipients
                // with the same role rank. The current user is matched by userId.
                viewModel.mutableRecipients.value = state.data.map(
                    viewModel.mapper::toRecipientUi
                ).sortedWith(
                    compareBy(
                        RoleSortKey,
                        FullNameSelector
                    )
                ).filterNot { (it.userId == viewModel.currentUser.userId) }
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.messagesThreadRepository.threadInfo(chatThreadId).collect(
            MembersCollector(viewModel)
        )
    }
}
