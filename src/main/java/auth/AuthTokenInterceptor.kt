package auth

import app.auth.AuthRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in user's token as `Authorization: Bearer <token>`; requests go out unchanged
 * while no token is stored. A 401 is answered by [app.auth.AuthTokenAuthenticator].
 */
class AuthTokenInterceptor(private val authRepository: AuthRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = authRepository.getToken()
        val request = chain.request()
        if (token.isNullOrBlank()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
