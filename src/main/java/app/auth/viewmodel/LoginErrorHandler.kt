/*
 * Failure handler for the login flow, taking the collector and the throwable. It clears the
 * loading flag and shows the error message.
 */
package app.auth.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.auth.model.AuthTokenInfo
import common.Resource

class LoginErrorHandler(private val viewModel: LoginViewModel) :
    suspend (FlowCollector<Resource<AuthTokenInfo>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Resource<AuthTokenInfo>>, error: Throwable) {
        viewModel.isLoading.value = false
        // A throwable with no message shows an empty string.
        viewModel.showError(error.message ?: "")
    }
}
