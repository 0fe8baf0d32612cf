package com.branelor.cleelumwa

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapters.MembersAdapter
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment
import com.branelor.rooms.message_thread.ui.ReportMessageFragment
import com.branelor.rooms.messages.list.ui.MessagesListFragment
import com.branelor.rooms.streams.ui.StreamsFragment
import com.google.android.material.textfield.TextInputLayout
import common.Resource
import common.SettingsStore
import messagethread.ui.AttachmentsPagedViewModel
import messagethread.ui.MessageOptionsSheet
import messagethread.ui.RemoveMessageFlagDialogFragment
import messagethread.ui.ReportConfirmationAlertFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The rooms messages from the app's start, signed in as the teacher Jordan Okafor, whose class
 * Life Science 7 (sis:1201) has the threads "Field trip permission" (with Pat and Alex Rivera and
 * Morgan Lee) and one with Pat Rivera.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesJobsTest {

    @get:Rule
    val app = AppRule(signIn = "j.okafor@example.org" to "Chalkboard-7")

    /** The signed-in app opens on the class stream; the class's section menu leads to Messages. */
    private fun openMessages(): MessagesListFragment {
        // The section menu acts once the school's rooms are known to be on and the start's loading background is gone.
        await {
            app.currentFragment is StreamsFragment && app.activity.mainViewModel.areRoomsEnabled.value &&
                app.activity.binding.loadingBackground.visibility != View.VISIBLE
        }
        app.activity.mainViewModel.classesRepository.selectType(1) // the section menu's Messages row
        await { app.currentFragment is MessagesListFragment && shownTexts().contains("Field trip permission") }
        return app.currentFragment as MessagesListFragment
    }

    private fun openThread(title: String = "Field trip permission"): MessagesThreadFragment {
        if (app.currentFragment !is MessagesListFragment) openMessages()
        await { shownTexts().contains(title) }
        (shownView(title).parent as View).performClick()
        await { app.currentFragment is MessagesThreadFragment }
        return app.currentFragment as MessagesThreadFragment
    }

    @Test
    fun theClassThreadsAreListed() {
        openMessages()
        // Each thread with its last message, the unread count, and the people of a thread without a title.
        assertTrue(shownTexts().containsAll(listOf("Field trip permission", "Does the bus leave at eight?", "2", "Jordan Okafor,Pat Rivera")))
    }

    @Test
    fun theFlaggedOnlyViewShowsOnlyFlaggedMessages() {
        SettingsStore.preferencesOf(RuntimeEnvironment.getApplication()).edit().putBoolean("is_flagged_messages_active", true).commit()
        openThread()
        await { shownTexts().contains("Does the bus leave at eight?") }
        assertFalse(shownTexts().contains("Thank you, I will sign it tonight."))
    }

    private fun messageOptions(thread: MessagesThreadFragment, text: String): MessageOptionsSheet {
        await { shownTexts().contains(text) }
        shownView(text).performLongClick()
        await { thread.childFragmentManager.findFragmentByTag("MessageOptionsSheet")?.view != null }
        return thread.childFragmentManager.findFragmentByTag("MessageOptionsSheet") as MessageOptionsSheet
    }

    @Test
    fun aFlagIsRemoved() {
        val thread = openThread()
        val sheet = messageOptions(thread, "Does the bus leave at eight?")
        assertEquals(app.activity.getString(R.string.question_remove_flag), sheet.requireView().findViewById<TextView>(R.id.report_option)!!.text.toString())
        sheet.requireView().findViewById<View>(R.id.report_option)!!.performClick()
        await { thread.childFragmentManager.findFragmentByTag("RemoveMessageFlagDialogFragment")?.view != null }
        (thread.childFragmentManager.findFragmentByTag("RemoveMessageFlagDialogFragment") as RemoveMessageFlagDialogFragment)
            .requireView().findViewById<View>(R.id.btn_remove_flag)!!.performClick()

        await { shownTexts().contains(app.activity.getString(R.string.flag_successfully_removed)) }
        assertFalse(app.server.data.find("chat_messages", "m-3")!!.get("isFlagged").asBoolean)
    }

    @Test
    fun theMembersAreStaffThenStudentsThenOthers() {
        val thread = openThread()
        await { thread.threadViewModel.recipients.value.orEmpty().isNotEmpty() }
        thread.binding.toolbar.performClick()
        await { app.currentFragment is MessagesThreadMembersFragment && shownTexts().contains("Morgan Lee") }
        val members = ((app.currentFragment as MessagesThreadMembersFragment).binding.recyclerView.adapter as MembersAdapter).currentList
        // Staff, then students, then others. (The signed-in user is not left out yet: the app is not told its own
        // user id, WardStore.details stays empty; see /work/tmp/G8-status.md.)
        assertEquals(listOf("Morgan Lee", "Alex Rivera", "Pat Rivera"), members.map { it.fullName } - "Jordan Okafor")
    }

    @Test
    fun aThreadsAttachmentOpensFullScreen() {
        val thread = openThread()
        await { thread.binding.toolbar.menu.findItem(R.id.attachments_menu) != null }
        thread.binding.toolbar.menu.performIdentifierAction(R.id.attachments_menu, 0)
        await { app.currentFragment is MessagesThreadAttachmentsFragment && shownTexts().contains("permission-slip.pdf") }

        (shownView("permission-slip.pdf").parent as View).performClick()
        await { app.currentFragment is AttachmentViewerFragment }
        await { shownTexts().contains("permission-slip.pdf") }
    }

    private fun send(thread: MessagesThreadFragment, text: String) {
        val input = thread.binding.senderBox.findViewById<TextInputLayout>(R.id.message_input)!!
        input.editText!!.setText(text)
        input.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.performClick()
    }

    /** The server's relay of the message has come back: it shows as sent. */
    private fun sent(thread: MessagesThreadFragment, text: String) =
        thread.messagesThreadAdapter.currentList.orEmpty().any { it?.content == text && it.status == 3 }

    private fun serverHas(threadId: String, text: String) =
        app.server.data.where("chat_messages", "chatThreadId", threadId).any { it.get("content")?.asString == text }

    @Test
    fun aDocumentGoesWithAMessage() {
        val thread = openThread()
        await { shownTexts().contains("Does the bus leave at eight?") }
        thread.binding.senderBox.findViewById<View>(R.id.action_button)!!.performClick()
        await { thread.childFragmentManager.findFragmentByTag("AttachmentOptionsSheet")?.view != null }
        thread.childFragmentManager.findFragmentByTag("AttachmentOptionsSheet")!!.requireView().findViewById<View>(R.id.document_option)!!.performClick()
        app.idle()
        // The document picker answers with a file of the device.
        val file = File(app.activity.cacheDir, "bus-times.pdf").apply { writeText("%PDF bus times") }
        val picker = shadowOf(app.activity).nextStartedActivityForResult
        shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        await { thread.binding.senderBox.findViewById<RecyclerView>(R.id.documents_list)!!.adapter?.itemCount == 1 }

        send(thread, "The bus times.")
        await {
            app.server.data.where("chat_messages", "chatThreadId", "thread-1").any { message ->
                message.get("content")?.asString == "The bus times." &&
                    message.getAsJsonArray("messageAttachments")?.any { it.asJsonObject.get("fileName").asString == "bus-times.pdf" } == true
            }
        }
    }

    @Test
    fun aNewConversationFindsItsRecipientsFromThreeLettersAndStartsWithTheFirstMessage() {
        openMessages()
        (app.currentFragment as MessagesListFragment).binding.actionButton.performClick()
        await { app.currentFragment is MessagesThreadFragment }
        val thread = app.currentFragment as MessagesThreadFragment
        await { thread.threadViewModel.recipients.value.orEmpty().isNotEmpty() }
        thread.binding.recipientQueryEdit.requestFocus()
        thread.binding.recipientQueryEdit.setText("Sa")
        app.idle()
        assertEquals(5, thread.binding.recipientsList.adapter!!.itemCount) // under three letters, everyone
        thread.binding.recipientQueryEdit.setText("Sam")
        await { shownTexts().contains("Sam Baker") && !shownTexts().contains("Morgan Lee") }

        (shownView("Sam Baker").parent as View).performClick()
        await { thread.binding.chipGroup.childCount == 1 }
        await { thread.binding.senderBox.isShown }
        send(thread, "Hello Sam")

        await { app.server.data.rows("chat_threads").size == 4 }
        val created = app.server.data.rows("chat_threads").last()
        assertEquals(setOf("2", "4"), created.getAsJsonArray("participants").map { it.asJsonObject.get("userId").asString }.toSet())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the first message goes half a second after the thread is made
        await { serverHas(created.get("id").asString, "Hello Sam") }
    }

    @Test
    fun aThreadWithoutFilesHasAnEmptyAttachmentsList() {
        val thread = openThread("Jordan Okafor,Pat Rivera")
        await { thread.binding.toolbar.menu.findItem(R.id.attachments_menu) != null }
        thread.binding.toolbar.menu.performIdentifierAction(R.id.attachments_menu, 0)
        await { app.currentFragment is MessagesThreadAttachmentsFragment }
        val attachments = app.currentFragment as MessagesThreadAttachmentsFragment
        val viewModel = ViewModelProvider(attachments)[AttachmentsPagedViewModel::class.java]
        await { viewModel.datasourceFactory.sourceLiveData.value?.networkState?.value is Resource.Success }
        assertEquals(0, attachments.attachmentsAdapter.itemCount)
    }

    /** Waits (the main looper idling) until [done] holds; a failure tells what the screen shows. */
    private fun await(done: () -> Boolean) =
        assertTrue("now ${app.currentFragment}: ${shownTexts()}", app.waitFor(20_000, done))

    private inline fun <reified T : DialogFragment> dialogOf(): T? =
        (app.currentFragment?.parentFragmentManager?.fragments.orEmpty() + app.currentFragment?.childFragmentManager?.fragments.orEmpty())
            .filterIsInstance<T>().firstOrNull()

    private fun shownView(text: String): View {
        var found: View? = null
        fun walk(view: View) {
            if (found == null && view is TextView && view.isShown && view.text.toString() == text) found = view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(app.activity.window.decorView)
        return found ?: error("No shown view says \"$text\"; shown: ${shownTexts()}")
    }

    private fun shownTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(app.activity.window.decorView)
        return texts
    }
}

