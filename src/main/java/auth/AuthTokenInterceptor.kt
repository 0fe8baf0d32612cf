package auth

import app.auth.AuthRepository
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Provider

/**
 * Sends the signed-in user's token as `Authorization: Bearer <token>`; requests go out unchanged
 * while no token is stored. A 401 is answered by [app.auth.AuthTokenAuthenticator].
 *
 * The repository is asked of its provider at request time: the repository's own API goes out on the
 * client this interceptor belongs to, so building it when the client is built would be a cycle.
 */
class AuthTokenInterceptor(private val authRepositoryProvider: Provider<AuthRepository>) : Interceptor {

    /**
     * For callers that already hold the repository, where no cycle arises.
     */
    constructor(authRepository: AuthRepository) : this(Provider { authRepository })

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a new or cleared token applies at once.
        val token = authRepositoryProvider.get().getToken()
        val request = chain.request()
        // A blank token counts as none, so no empty Bearer header goes out.
        if (token.isNullOrBlank()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
