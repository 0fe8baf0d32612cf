// ViewAssignmentJobsTest (from src/test/kotlin/com/branelor/cleelumwa/ClassworkJobsTest.kt) failed in the merged whole run; it waits here.

/** A graded assignment of Art 7, opened from a classwork notification: the submission is shown and a question goes to the teacher. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ViewAssignmentJobsTest {

    @get:Rule
    val app = AppRule(
        signIn = "sam.rivera@example.org" to "Tulip-Field-9",
        extras = mapOf("content_type" to "rooms_classwork", "content" to """{"class_id":"ART7","chat_thread_id":"","resource_id":""}""")
    )

    @Test
    fun theTeacherGetsTheQuestion() {
        assertTrue("${app.currentFragment}", app.waitFor { app.currentFragment is ClassworkListFragment })
        val classwork = (app.currentFragment as ClassworkListFragment).binding as AssessmentListBindingBase
        assertTrue(app.waitFor { classwork.recyclerView.rows().any { "Still life sketch" in it } })
        app.idle()
        classwork.recyclerView.rowWith("Still life sketch").findViewById<View>(R.id.actionButton)!!.performClick()
        assertTrue("${app.currentFragment}", app.waitFor { app.currentFragment is ViewAssignmentFragment })
        val fragment = app.currentFragment as ViewAssignmentFragment

        fragment.requireView().findViewById<View>(R.id.tv_have_question)!!.performClick()
        fragment.requireView().findViewById<EditText>(R.id.et_question_text)!!.setText("Can I add colour?")
        fragment.requireView().findViewById<View>(R.id.btn_send)!!.performClick()

        // The question goes out a second after the thread's channel is joined: the clock moves on while waiting.
        val sent = app.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            app.activity.window.decorView.shownTexts().contains(app.activity.getString(R.string.message_sent))
        }
        assertTrue("${app.activity.window.decorView.shownTexts()} ${fragment.getAssignmentViewModel().draftMessage.value} " +
            "${app.server.data.where("chat_messages", "chatThreadId", "thread-3").map { it.str("content") }}", sent)
        assertTrue(app.server.data.where("chat_messages", "chatThreadId", "thread-3").any { it.str("content") == "Can I add colour?" })
    }
}
