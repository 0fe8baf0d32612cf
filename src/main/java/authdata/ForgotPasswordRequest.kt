package authdata

import app.auth.AuthRepository
import app.network.getResource
import com.branelor.auth.provider.repository.models.ForgotPasswordBody
import common.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of the reset-password flow: Loading, then the server's answer to the reset request for
 * [email].
 */
class ForgotPasswordRequest(
    private val authRepository: AuthRepository,
    private val email: String
) : suspend (FlowCollector<Resource<Unit?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Unit?>>) {
        // Loading goes out first, so the screen can show progress before the request.
        collector.emit(Resource.Loading())
        // The reply has no body; only success or error matters.
        collector.emit(getResource { authRepository.api.forgotPassword(ForgotPasswordBody(email)) })
    }
}
