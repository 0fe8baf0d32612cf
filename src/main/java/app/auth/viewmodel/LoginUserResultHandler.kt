/*
 * Acts on each login result. Success passes the username to the view model; error clears loading
 * and throws.
 */
package app.auth.viewmodel

import android.app.Application
import app.auth.model.AuthTokenInfo
import common.Resource
import com.branelor.cleelumwa.R

class LoginUserResultHandler(
    private val viewModel: LoginViewModel,
    private val username: String
) : suspend (Resource<AuthTokenInfo>) -> Unit {
    override suspend operator fun invoke(state: Resource<AuthTokenInfo>) {

        if (state is Resource.Success) viewModel.onLoginSuccess(username)
        if (state is Resource.Error) {
            viewModel.isLoading.value = false
            // error() throws IllegalStateException with the server message, or with the
            // login_error string when that message is null, so the exception reaches whoever
            // invoked the handler.
            error(state.message ?: viewModel.getApplication<Application>().getString(R.string.login_error))
        }
    }
}
