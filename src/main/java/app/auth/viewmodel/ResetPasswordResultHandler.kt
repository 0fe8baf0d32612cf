/*
 * Maps each password-reset result to view-model state. Success clears the reset loading flag and
 * sets the success message, error shows a localized error text, and any other state marks the
 * reset as started.
 */
package app.auth.viewmodel

import android.app.Application
import common.Resource
import com.branelor.cleelumwa.R

class ResetPasswordResultHandler(private val viewModel: LoginViewModel) : suspend (Resource<*>) -> Unit {
    override suspend operator fun invoke(state: Resource<*>){
        val isSuccess = state is Resource.Success
        if (isSuccess) {
            state.data
            viewModel.isResetLoading.value = false
            viewModel.resetMessage.value = R.string.reset_password_success
            viewModel.resetSuccess.value = false
        }
        val isError = state is Resource.Error
        if (isError) {
            state.data
            viewModel.showError(viewModel.getApplication<Application>().getString(R.string.reset_password_error))
        }

        // This branch runs for any state that is neither Success nor Error, such as Loading.
        if (!isError && !isSuccess) {
            state.data
            viewModel.onResetStarted()
        }
    }
}
