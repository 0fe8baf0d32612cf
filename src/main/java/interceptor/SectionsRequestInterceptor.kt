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

    /** The section shown, read at each request (the app's component sets it); unset, [sectionId] is used. */
    @JvmField
    var sectionShown: (() -> Long?)? = null

    /**
     * The selected school's notifications section (set when its list is opened): the notifications path
     * names it whichever section is shown, as the news bell opens the list from the news.
     */
    @JvmField
    var notificationsSectionId: Long? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        // A URL without the placeholder proceeds untouched.
        val placeholder = listOf(SECTION_ID, "[section_id]").firstOrNull { url.contains(it) }
            ?: return chain.proceed(request)
        // Order: notificationsSectionId, only for paths ending in /notifications.json; then
        // sectionShown; then sectionId. A null at any step falls through to the next.
        val id = notificationsSectionId?.takeIf { request.url.encodedPath.endsWith(NOTIFICATIONS_PATH) } ?: sectionShown?.invoke() ?: sectionId
        // Every occurrence is replaced; with no id at all the placeholder becomes an empty string.
        return chain.proceed(request.newBuilder().url(url.replace(placeholder, id?.toString().orEmpty())).build())
    }

    companion object {
        private const val SECTION_ID = "[section_id]"
        private const val NOTIFICATIONS_PATH = "/notifications.json"
    }
}
