package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fills the `[section_id]` placeholder of media paths (menus, notifications) with the section
 * being shown.
 */
class SectionsRequestInterceptor : Interceptor {
    @JvmField
    var sectionId: Long? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        // OkHttp keeps the brackets of a path as written; an encoded form is filled too.
        if (!url.contains(SECTION_ID) && !url.contains(SECTION_ID_ENCODED)) {
            return chain.proceed(request)
        }
        val section = sectionId?.toString().orEmpty()
        return chain.proceed(request.newBuilder().url(url.replace(SECTION_ID, section).replace(SECTION_ID_ENCODED, section)).build())
    }

    companion object {
        private const val SECTION_ID = "[section_id]"
        private const val SECTION_ID_ENCODED = "%5Bsection_id%5D"
    }
}
