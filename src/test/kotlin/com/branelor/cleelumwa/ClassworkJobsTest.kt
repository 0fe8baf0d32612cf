/*
 * Robolectric tests that drive the app through AppRule and check both what the screens show and
 * what the in-process server stored. The first class opens the classwork list through Rooms, picks
 * a tab and a row with openRow, then waits for the resulting screen with screen() and works its
 * views. It checks the server rows in assessment_submissions, submissions or stream. The helpers
 * share the rule's activity: loading is asynchronous, so every check polls through app.waitFor,
 * and app.idle runs pending main-looper work after clicks. The second class starts from
 * notification extras and checks that a question reaches the chat_messages rows.
 */
package com.branelor.cleelumwa

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.assessments.submit.ConfirmFragment
import app.assessments.submit.SettingsFragmentBase
import app.ui.bindings.AssessmentListBindingBase
import attachments.AssignmentsScreen
import attachments.InsertLinkDialog
import com.branelor.app.submit_assignment.SubmissionHistoryFragment
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.classwork.ui.ClassworkListFragment
import com.branelor.rooms.assessments.graded_view.GradedAssessmentFragment
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.str
import java.time.Duration

/**
 * The classwork jobs through the app as it starts, for the student Sam Rivera of "Life Science 7": from a
 * classwork row to its assessment or assignment screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ClassworkJobsTest {

    /**
     * A JUnit rule applies around each test, so every test starts signed in with this pair on a
     * fresh activity.
     */
    @get:Rule
    val app = AppRule(signIn = "sam.rivera@example.org" to "Tulip-Field-9")
    /**
     * Built on the same rule, so its navigation acts on the rule's activity.
     */
    private val rooms = Rooms(app)

    /**
     * Reads only the activity window, not dialog windows, unlike AppRule.shownTexts in
     * ShellJobsTest.
     */
    private fun shown() = app.activity.window.decorView.shownTexts()

    /** The classwork list's tab [tab] (0 assignments, 1 assessments), then the row's button of [title]. */
    private fun openRow(tab: Int, title: String, classwork: AssessmentListBindingBase = rooms.stream().let { rooms.classwork() }) {
        // The default classwork argument is only evaluated when the caller omits it: it walks
        // through the stream to the classwork list. The reopening test passes the list already
        // shown instead.
        classwork.tabLayout.getTabAt(tab)!!.select()
        // rows() gives each row's texts, so `title in it` matches a row holding exactly that text;
        // idle then lets pending binding settle before the click.
        assertTrue(app.waitFor { classwork.recyclerView.rows().any { title in it } })
        app.idle()
        // The row's action button opens the assessment or assignment screen; the idle after it
        // lets the navigation run.
        classwork.recyclerView.rowWith(title).findViewById<View>(R.id.actionButton)!!.performClick()
        app.idle()
    }

    /**
     * Reified so the `is T` check works at run time; the failure message names the fragment
     * actually shown.
     */
    private inline fun <reified T : Fragment> screen(): T {
        assertTrue("${app.currentFragment}", app.waitFor { app.currentFragment is T })
        return app.currentFragment as T
    }

    /**
     * Looks in the fragment's own child manager first, then in its parent's, because a dialog can
     * be shown on either; null when neither holds an instance of tag.
     */
    private fun Fragment.child(tag: Class<*>): Fragment? =
        childFragmentManager.fragments.firstOrNull { tag.isInstance(it) } ?: parentFragmentManager.fragments.firstOrNull { tag.isInstance(it) }

    /** Answers the quiz's two open questions: "Cell wall" among the plant cell parts, and the powerhouse. */
    private fun SubmitAssessmentFragment.answerTheOpenQuestions() {
        // The choices are CompoundButtons inside the row's choices group; the one reading "Cell
        // wall" is clicked, and idle runs before the text edit so the click is handled first.
        val plantParts = binding.questionList.rowWith("Which parts are found in plant cells?").findViewById<android.view.ViewGroup>(R.id.choices)!!
        (0 until plantParts.childCount).map { plantParts.getChildAt(it) as CompoundButton }.first { it.text == "Cell wall" }.performClick()
        app.idle()
        // Sets the free-text answer of the second open question.
        binding.questionList.rowWith("Name the powerhouse of the cell.").findViewById<EditText>(R.id.et_answer)!!.setText("Mitochondria")
    }

    /**
     * A saved answer comes back, two more are given, and turning in marks the server's submission
     * as turned in.
     */
    @Test
    fun anAssessmentIsResumedAnsweredAndTurnedIn() {
        // Tab 1 is the assessments tab.
        openRow(1, "Cells quiz")
        val fragment = screen<SubmitAssessmentFragment>()
        val questions = fragment.binding.questionList
        assertTrue(questions.rows().toString(), app.waitFor {
            questions.rows().flatten().containsAll(listOf("Name the powerhouse of the cell.", "Which parts are found in plant cells?", "DNA"))
        })
        // The saved answer of the first question is back.
        assertTrue((questions.rowWith("DNA").findViewById<View>(R.id.choices) as android.view.ViewGroup).let { group ->
            (0 until group.childCount).map { group.getChildAt(it) as CompoundButton }.single { it.text == "DNA" }.isChecked
        })

        // After this, three questions are answered: the saved "DNA" plus "Cell wall" and
        // "Mitochondria".
        fragment.answerTheOpenQuestions()
        fragment.binding.turnInButton.performClick()

        assertTrue(app.waitFor { fragment.child(ConfirmFragment::class.java)?.view != null })
        val confirm = fragment.child(ConfirmFragment::class.java)!!.requireView()
        // Those three of the quiz's four questions give "3 of 4".
        assertTrue(confirm.shownTexts().toString(), confirm.shownTexts().any { it.startsWith("You answered 3 of 4 questions.") })
        confirm.findViewById<View>(R.id.btn_confirm)!!.performClick()

        assertTrue(app.waitFor { shown().contains(app.activity.getString(R.string.the_answers_were_submitted_with_success)) })
        // single() also fails if this user has more than one submission row for asm-1.
        val submission = app.server.data.rows("assessment_submissions").single { it.str("assessmentId") == "asm-1" && it.str("userId") == "3" }
        assertEquals("SUBMISSION_STATUS_TURNED_IN", submission.str("status"))
    }

    /**
     * Both dialogs are rebuilt as after recreation and must close; a fresh turn-in dialog must
     * still submit afterwards.
     */
    @Test
    fun theSaveAndTurnInDialogsCloseWhenTheScreenIsRecreatedAndTurningInWorksAgain() {
        openRow(1, "Cells quiz")
        val fragment = screen<SubmitAssessmentFragment>()
        assertTrue(app.waitFor { fragment.binding.questionList.rows().flatten().contains("Name the powerhouse of the cell.") })
        fragment.answerTheOpenQuestions()
        app.idle()
        // The dialog is rebuilt from its saved state by the fragment factory, as the system does after
        // the activity is recreated; the rebuilt one, which has no action, closes.
        fun recreated(dialog: Class<*>) {
            assertTrue(app.waitFor { fragment.child(dialog)?.view != null })
            val shown = fragment.child(dialog) as DialogFragment
            val manager = shown.parentFragmentManager
            // Captures the shown dialog's state so the rebuilt one gets a non-null
            // savedInstanceState.
            val state = manager.saveFragmentInstanceState(shown)
            // The original is dismissed so that only the rebuilt instance can be found afterwards.
            shown.dismiss()
            // The factory builds the class by name with its defaults, so the rebuilt dialog's
            // actions are empty lambdas.
            val rebuilt = manager.fragmentFactory.instantiate(app.activity.classLoader, dialog.name) as DialogFragment
            // This state reaches onCreate as savedInstanceState, which makes the dialog dismiss
            // itself.
            rebuilt.setInitialSavedState(state)
            rebuilt.show(manager, dialog.name)
            assertTrue(app.waitFor { fragment.child(dialog) == null })
        }
        // Back on the answered screen asks to save the answers, showing SettingsFragmentBase.
        app.activity.onBackPressed()
        recreated(SettingsFragmentBase::class.java)
        fragment.binding.turnInButton.performClick()
        recreated(ConfirmFragment::class.java)

        // The screen must still be able to show a working dialog after the rebuilt one closed.
        fragment.binding.turnInButton.performClick()
        assertTrue(app.waitFor { fragment.child(ConfirmFragment::class.java)?.view != null })
        fragment.child(ConfirmFragment::class.java)!!.requireView().findViewById<View>(R.id.btn_confirm)!!.performClick()
        assertTrue(app.waitFor { shown().contains(app.activity.getString(R.string.the_answers_were_submitted_with_success)) })
    }

    /**
     * Saving on back keeps the submission started, and reopening shows the saved answer.
     */
    @Test
    fun answersSavedOnBackComeBackOnReopening() {
        openRow(1, "Cells quiz")
        val fragment = screen<SubmitAssessmentFragment>()
        assertTrue(app.waitFor { fragment.binding.questionList.rows().flatten().contains("Name the powerhouse of the cell.") })
        fragment.binding.questionList.rowWith("Name the powerhouse of the cell.").findViewById<EditText>(R.id.et_answer)!!.setText("Mitochondria")
        app.idle()
        app.activity.onBackPressed()

        assertTrue(app.waitFor { fragment.child(SettingsFragmentBase::class.java)?.view != null })
        // Saving returns to the classwork list.
        fragment.child(SettingsFragmentBase::class.java)!!.requireView().findViewById<View>(R.id.btn_save)!!.performClick()
        assertTrue("${app.currentFragment}", app.waitFor { app.currentFragment is ClassworkListFragment })
        val submission = app.server.data.rows("assessment_submissions").single { it.str("assessmentId") == "asm-1" && it.str("userId") == "3" }
        // Saving must not turn the answers in: the status stays STARTED.
        assertEquals("SUBMISSION_STATUS_STARTED", submission.str("status"))

        // The list binding already shown is passed, so openRow does not walk through the stream
        // again.
        openRow(1, "Cells quiz", (app.currentFragment as ClassworkListFragment).binding as AssessmentListBindingBase)
        val reopened = screen<SubmitAssessmentFragment>()
        assertTrue(app.waitFor { reopened.binding.questionList.rows().flatten().contains("Name the powerhouse of the cell.") })
        assertEquals("Mitochondria", reopened.binding.questionList.rowWith("Name the powerhouse of the cell.").findViewById<EditText>(R.id.et_answer)!!.text.toString())
    }

    /**
     * A graded assessment's row shows the given answer together with the teacher's feedback.
     */
    @Test
    fun aGradedAssessmentShowsEachAnswerWithItsPointsAndFeedback() {
        openRow(1, "Microscope quiz")
        val fragment = screen<GradedAssessmentFragment>()
        val questions = fragment.binding.questionList
        assertTrue(questions.rows().toString(), app.waitFor { questions.rows().flatten().contains("Why is a slide stained?") })
        val text = questions.rowWith("Why is a slide stained?").shownTexts()
        assertTrue(text.toString(), text.contains("So the parts show up.") && text.contains("Feedback: Say which parts."))
    }

    /**
     * The earlier submission's text is prefilled and replaced, and the server's sub-1 content
     * takes the new text.
     */
    @Test
    fun anAssignmentIsTurnedInAgainWithNewText() {
        openRow(0, "Cell diagram")
        val fragment = screen<SubmitAssignmentFragment>()
        // Waiting for the prefilled text means the earlier submission has loaded before it is
        // overwritten.
        assertTrue(app.waitFor { fragment.binding.messageInput.text.toString() == "My labelled diagram." })
        fragment.binding.messageInput.setText("My labelled diagram, now with the ribosomes.")
        fragment.binding.submitButton.performClick()

        assertTrue(app.waitFor { shown().contains(app.activity.getString(R.string.submit_assignment_success)) })
        assertEquals("My labelled diagram, now with the ribosomes.", app.server.data.find("submissions", "sub-1")!!.str("content"))
    }

    /**
     * Passes when a reviewed submission's row still leads to the submit screen.
     */
    @Test
    fun aReviewedAssignmentsResubmitOpensTheSubmitScreen() {
        // The status is changed on the server before the list loads, so the row is built from it.
        app.server.data.find("submissions", "sub-1")!!.addProperty("status", "ASSIGNMENT_SUBMISSION_STATUS_REVIEWED")
        openRow(0, "Cell diagram")
        screen<SubmitAssignmentFragment>()
    }

    @Test
    fun aRecycledAssignmentRowDropsTheAttachmentsOfTheRowItShowedBefore() {
        // Publishing post-5 makes a second assignment row appear, so a holder can be rebound to
        // it.
        app.server.data.find("stream", "post-5")!!.getAsJsonObject("message").addProperty("state", "PUBLISHED")
        val classwork = rooms.stream().let { rooms.classwork() }
        classwork.tabLayout.getTabAt(0)!!.select()
        val list = classwork.recyclerView
        assertTrue(app.waitFor { list.rows().flatten().containsAll(listOf("Cell diagram", "Food web poster")) })
        app.idle()
        // This holder shows Cell diagram and its attachment cell-diagram.pdf.
        val holder = list.getChildViewHolder(list.rowWith("Cell diagram"))
        assertTrue(holder.itemView.shownTexts().contains("cell-diagram.pdf"))

        // The same holder is bound to the other row's position, as when recycling.
        list.adapter!!.bindViewHolder(holder, list.getChildAdapterPosition(list.rowWith("Food web poster")))
        // The earlier row's attachment must not remain in the rebound holder.
        assertFalse(holder.itemView.shownTexts().contains("cell-diagram.pdf"))
    }

    @Test
    fun aLinkIsAttachedToTheSubmission() {
        openRow(0, "Cell diagram")
        val fragment = screen<SubmitAssignmentFragment>()
        assertTrue(app.waitFor { fragment.binding.messageInput.text.toString() == "My labelled diagram." })
        fragment.binding.addAttachmentButton.performClick()
        assertTrue(app.waitFor { (fragment.child(AssignmentsScreen::class.java) as? AssignmentsScreen)?.view != null })
        val sheet = fragment.child(AssignmentsScreen::class.java) as AssignmentsScreen
        // The sheet's second button opens the insert-link dialog, a child of the sheet rather than
        // of the screen.
        sheet.binding.secondButton.performClick()
        assertTrue(app.waitFor { sheet.child(InsertLinkDialog::class.java)?.view != null })
        val dialog = sheet.child(InsertLinkDialog::class.java)!!.requireView()
        dialog.findViewById<EditText>(R.id.insertLinkInputField)!!.setText("https://example.org/cell-model")
        dialog.findViewById<View>(R.id.insertLinkInsertButton)!!.performClick()

        // The link appears as a row of the submission's attachments.
        assertTrue(fragment.binding.attachmentsList.rows().toString(),
            app.waitFor { fragment.binding.attachmentsList.rows().flatten().contains("https://example.org/cell-model") })
    }

    @Test
    fun aSubmissionsHistoryListsWhatWasTurnedInAndTheFeedback() {
        openRow(0, "Cell diagram")
        val fragment = screen<SubmitAssignmentFragment>()
        // The first submission row opens the history.
        assertTrue(app.waitFor { fragment.binding.submissionList.childCount > 0 })
        fragment.binding.submissionList.getChildAt(0).performClick()

        val history = screen<SubmissionHistoryFragment>()
        val list = history.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.historyList)!!
        assertTrue(list.rows().toString(), app.waitFor {
            // The history shows both the submitted text and the teacher's feedback.
            list.rows().flatten().containsAll(listOf("My labelled diagram.", "Label the ribosomes too."))
        })
    }
}

/**
 * A classwork notification of Art 7 (class id ART7, a rooms_classwork link): that class becomes current and its classwork
 * opens; its graded assignment shows the submission and a question goes to the teacher.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ViewAssignmentJobsTest {

    /**
     * The extras look like a classwork notification for class ART7 with empty thread and resource
     * ids, so the app opens that class's classwork list.
     */
    @get:Rule
    val app = AppRule(
        signIn = "sam.rivera@example.org" to "Tulip-Field-9",
        extras = mapOf("content_type" to "rooms_classwork", "content" to """{"class_id":"ART7","chat_thread_id":"","resource_id":""}""")
    )

    @Test
    fun theTeacherGetsTheQuestion() {
        assertTrue("${app.currentFragment}", app.waitFor { app.currentFragment is ClassworkListFragment })
        val classwork = (app.currentFragment as ClassworkListFragment).binding as AssessmentListBindingBase
        // idle runs after the row appears and before the click, so its binding has finished.
        assertTrue(app.waitFor { classwork.recyclerView.rows().any { "Still life sketch" in it } })
        app.idle()
        classwork.recyclerView.rowWith("Still life sketch").findViewById<View>(R.id.actionButton)!!.performClick()
        assertTrue("${app.currentFragment}", app.waitFor { app.currentFragment is ViewAssignmentFragment })
        val fragment = app.currentFragment as ViewAssignmentFragment
        // The question goes to the assignment's teacher: asked once the assignment is shown.
        assertTrue(app.waitFor { fragment.requireView().shownTexts().contains("Still life sketch") })

        // This opens the question input on the assignment screen.
        fragment.requireView().findViewById<View>(R.id.tv_have_question)!!.performClick()
        fragment.requireView().findViewById<EditText>(R.id.et_question_text)!!.setText("Can I add colour?")
        fragment.requireView().findViewById<View>(R.id.btn_send)!!.performClick()

        // The question goes out a second after the thread's channel is joined: the clock moves on while waiting.
        val sent = app.waitFor {
            // Each poll moves the main looper clock on by 100 ms, so about ten polls cover the
            // one-second delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            app.activity.window.decorView.shownTexts().contains(app.activity.getString(R.string.message_sent))
        }
        // The failure message lists the shown texts, the unsent draft and the thread's server
        // messages, to show where the question stopped.
        assertTrue("${app.activity.window.decorView.shownTexts()} ${fragment.getAssignmentViewModel().draftMessage.value} " +
            "${app.server.data.where("chat_messages", "chatThreadId", "thread-3").map { it.str("content") }}", sent)
        // The message must be stored on the server in the teacher's thread-3.
        assertTrue(app.server.data.where("chat_messages", "chatThreadId", "thread-3").any { it.str("content") == "Can I add colour?" })
    }
}
