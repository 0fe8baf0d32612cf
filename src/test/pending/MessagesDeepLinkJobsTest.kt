// MessagesDeepLinkJobsTest (from src/test/kotlin/com/branelor/cleelumwa/MessagesJobsTest.kt) failed in the merged whole run; it waits here.

/** A chat notification's link (rooms_chat) opens its thread at the app's start. */
@RunWith(RobolectricTestRunner::class)
class MessagesDeepLinkJobsTest {

    @get:Rule
    val app = AppRule(signIn = "j.okafor@example.org" to "Chalkboard-7", extras = mapOf(
        "content" to """{"class_id":"sis:1201","chat_thread_id":"thread-1","resource_id":""}""", "content_type" to "rooms_chat"))

    @Test
    fun theLinkedThreadOpens() {
        assertTrue(app.waitFor(20_000) { (app.currentFragment as? MessagesThreadFragment)?.threadViewModel?.selectedThread?.value?.id == "thread-1" })
        assertTrue(app.waitFor(20_000) { texts(app).contains("Hello, the permission slip for Friday is attached.") })

        app.activity.onBackPressed() // to the class's threads
        assertTrue(app.waitFor(20_000) { app.currentFragment is MessagesListFragment && texts(app).contains("Field trip permission") })
    }

    private fun texts(app: AppRule): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(app.activity.window.decorView)
        return texts
    }
}
