package app.auth

import app.auth.AuthRepository
import common.Resource
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * An authenticator that retries unauthorized requests with a current token,
 * fetching a fresh one from the backend when the stored token has not changed.
 */
class AuthTokenAuthenticator(private val authRepository: AuthRepository) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // OkHttp calls this after each 401. The marker added below stops a second refresh, and
        // null hands the 401 to the caller.
        if (response.request.header("RetryNewToken") != null) {
            // already tried to retry
            return null
        }

        val oldToken = authRepository.getToken()

        if (oldToken.isNullOrBlank()) {
            // no token saved yet
            return null
        }

        // The token read before the lock is compared with one read inside it. If another thread
        // changed it meanwhile, the stored token is reused without a fetch.
        synchronized(this) {
            //Get token
            val newFillAccessToken = authRepository.getToken()

            // Only the first word of the old header, the scheme, is kept, e.g. "Bearer abc" gives
            // "Bearer". A request without the header is not retried.
            val headerAppToken = response.request.header("Authorization")?.split(" ")?.firstOrNull()

            if (headerAppToken == null) {
                return null
            }

            return if (newFillAccessToken == oldToken) {
                // the stored token was not refreshed meanwhile -> request a new one from the backend
                runBlocking {
                    val resource = FilteredFlow(authRepository.getMe()).firstOrNull()
                    val authTokenResponse = if (resource is Resource.Success) {
                        resource.data.idToken
                    } else {
                        ""
                    }

                    if (authTokenResponse.isNullOrBlank()) {
                        // no token received -> failure
                        return@runBlocking null

                    } else {
                        //Retry with the new token, marked so it is not retried again
                        val newRequestBuilder = response.request.newBuilder()
                        // addHeader appends, so the old value must go first or the retry carries
                        // two Authorization headers.
                        newRequestBuilder.removeHeader("Authorization")
                        newRequestBuilder.addHeader(
                            "Authorization",
                            "$headerAppToken $authTokenResponse"
                        )
                        newRequestBuilder.addHeader("RetryNewToken", "Yes")
                        newRequestBuilder.build()
                    }
                }
            } else {
                // the token was already refreshed -> retry with the stored one
                val newRequestBuilder = response.request.newBuilder()
                // This retry carries no RetryNewToken marker, so another 401 comes back through
                // this method.
                newRequestBuilder.removeHeader("Authorization")
                newRequestBuilder.addHeader(
                    "Authorization",
                    "$headerAppToken $newFillAccessToken"
                )
                newRequestBuilder.build()
            }
        }
    }

}
