package network

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Network-level interceptor of the rooms client: logs each request as it goes on the wire and the
 * status it got back.
 */
object NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Timber.d("--> %s %s", request.method, request.url)
        // As a network interceptor it sees every attempt, redirects and retries included. Only the
        // method, URL and status are logged. An I/O failure throws here, so that request gets no
        // response line.
        val response = chain.proceed(request)
        Timber.d("<-- %d %s", response.code, request.url)
        return response
    }
}
