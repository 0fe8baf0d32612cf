package messagethread.ui

import common.Resource

/**
 * Updates the send status from the report result and clears the flagged-only state.
 */
class SubmitReportCoroutine(
    private val viewModel: MessagesThreadViewModel
) {
    /**
     * Both outcomes reset isFlaggedOnly to false; only sendStatus differs.
     */
    suspend operator fun invoke(result: Resource<*>) {
        if (result is Resource.Success) {
            result.data
            viewModel.sendStatus.postValue(MessagesThreadViewModel.SendStatus.Success)
            viewModel.isFlaggedOnly.postValue(false)
        }
        if (result is Resource.Error) {
            result.data
            viewModel.sendStatus.postValue(MessagesThreadViewModel.SendStatus.Error)
            viewModel.isFlaggedOnly.postValue(false)
        }
    }
}
