package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fills the `[class_id]` placeholder of rooms paths with the selected class and sends the selected
 * ward as the `Lms-Ward-Id` header. Both ids are cleared on sign-out.
 */
class ClassIdInterceptor : Interceptor {
    /**
     * Read at each request; while null the placeholder is replaced with an empty string.
     */
    @JvmField
    var classId: String? = null

    /**
     * Holds the ward id; while null the header is not sent.
     */
    @JvmField
    var userId: String? = null

    fun setCurrentWardId(wardId: String?) {
        userId = wardId
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val url = request.url.toString()
        // Every occurrence is replaced; a URL without the placeholder keeps its address.
        if (url.contains(CLASS_ID)) {
            builder.url(url.replace(CLASS_ID, classId.orEmpty()))
        }
        // header() replaces any value already sent under this name.
        userId?.let { builder.header(WARD_HEADER, it) }
        return chain.proceed(builder.build())
    }

    companion object {
        private const val CLASS_ID = "[class_id]"
        const val WARD_HEADER = "Lms-Ward-Id"
    }
}
