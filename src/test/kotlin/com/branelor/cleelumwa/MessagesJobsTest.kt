package com.branelor.cleelumwa

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapters.MembersAdapter
import app.imageedit.ImageEdit
import app.ui.handlers.AppViewModel
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.image_editor.ImageEditorActivity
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
import org.robolectric.annotation.Config
import org.robolectric.fakes.BaseCursor
import server.DataStore
import java.io.File
import java.time.Duration
import java.util.TimeZone

/**
 * The rooms messages from the app's start, signed in as the teacher Jordan Okafor, whose class
 * Life Science 7 (sis:1201) has the threads "Field trip permission" (with Pat and Alex Rivera and
 * Morgan Lee) and one with Pat Rivera. Each step waits for what the user would see before acting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen: every message of a thread is laid out
class MessagesJobsTest {

    @get:Rule
    val app = AppRule(signIn = "j.okafor@example.org" to "Chalkboard-7")

    /** The signed-in app opens on the class stream; the class's section menu leads to Messages. */
    private fun openMessages(): MessagesListFragment {
        // The section menu acts once the school's rooms are known to be on and the start's loading background is gone;
        // the app knows who the user is by then (whoami at the start), as the rooms screens read it once they open.
        await {
            // Each of these must hold before the section menu acts, and the last one only once
            // whoami has answered.
            app.currentFragment is StreamsFragment && app.activity.mainViewModel.areRoomsEnabled.value &&
                app.activity.binding.loadingBackground.visibility != View.VISIBLE && userKnown()
        }
        app.activity.mainViewModel.classesRepository.selectType(1) // the section menu's Messages row
        await { app.currentFragment is MessagesListFragment && shownTexts().contains("Field trip permission") }
        return app.currentFragment as MessagesListFragment
    }

    private fun userKnown() =
        ViewModelProvider(app.activity, app.activity.viewModelFactory)[AppViewModel::class.java].wardStore.details.value.userId == "2"

    private fun openThread(title: String = "Field trip permission"): MessagesThreadFragment {
        // The list is opened only when it is not already showing, so a thread opened after a back
        // reuses it.
        if (app.currentFragment !is MessagesListFragment) openMessages()
        await { app.currentFragment is MessagesListFragment && shownTexts().contains(title) }
        (shownView(title).parent as View).performClick()
        await { (app.currentFragment as? MessagesThreadFragment)?.view != null }
        return app.currentFragment as MessagesThreadFragment
    }

    @Test
    fun theClassThreadsAreListed() {
        openMessages()
        // Each thread with its last message, the unread count, and the other people of a thread without a title.
        await { shownTexts().containsAll(listOf("Field trip permission", "Does the bus leave at eight?", "2", "Pat Rivera")) }
    }

    @Test
    fun theFlaggedOnlyViewShowsOnlyFlaggedMessages() {
        // The flagged-only view turned on once the start's client settings (which keep it off) have been kept.
        val preferences = SettingsStore.preferencesOf(RuntimeEnvironment.getApplication())
        await { preferences.contains("is_flagged_messages_active") }
        // commit() writes synchronously, so the value is in place before the thread opens.
        preferences.edit().putBoolean("is_flagged_messages_active", true).commit()
        openThread()
        await { shownTexts().contains("Does the bus leave at eight?") }
        // In the flagged-only view the unflagged reply is hidden.
        assertFalse(shownTexts().contains("Thank you, I will sign it tonight."))
    }

    /** The message's options, opened by a long press on its row once no earlier sheet is left. */

    private fun messageOptions(thread: MessagesThreadFragment, text: String): MessageOptionsSheet {
        // Waits until any earlier sheet is gone, or the tag lookup below could return the old one.
        await { shownTexts().contains(text) && thread.childFragmentManager.findFragmentByTag("MessageOptionsSheet") == null }
        shownView(text).performLongClick()
        await { thread.childFragmentManager.findFragmentByTag("MessageOptionsSheet")?.view != null }
        return thread.childFragmentManager.findFragmentByTag("MessageOptionsSheet") as MessageOptionsSheet
    }

    @Test
    fun aFlagIsRemoved() {
        val thread = openThread()
        val sheet = messageOptions(thread, "Does the bus leave at eight?")
        // On an already flagged message, the report option offers to remove the flag.
        assertEquals(app.activity.getString(R.string.question_remove_flag), sheet.requireView().findViewById<TextView>(R.id.report_option)!!.text.toString())
        sheet.requireView().findViewById<View>(R.id.report_option)!!.performClick()
        await { thread.childFragmentManager.findFragmentByTag("RemoveMessageFlagDialogFragment")?.view != null }
        (thread.childFragmentManager.findFragmentByTag("RemoveMessageFlagDialogFragment") as RemoveMessageFlagDialogFragment)
            .requireView().findViewById<View>(R.id.btn_remove_flag)!!.performClick()

        await { shownTexts().contains(app.activity.getString(R.string.flag_successfully_removed)) }
        // m-3 is the flagged message in the server's data.
        assertFalse(app.server.data.find("chat_messages", "m-3")!!.get("isFlagged").asBoolean)
    }

    @Test
    fun theMembersAreStaffThenStudentsThenOthers() {
        val thread = openThread()
        // Members open from the toolbar only once the recipients are loaded.
        await { thread.threadViewModel.recipients.value.orEmpty().isNotEmpty() }
        thread.binding.toolbar.performClick()
        // Staff, then students, then others; the signed-in user (Jordan Okafor) left out.
        await {
            (app.currentFragment as? MessagesThreadMembersFragment)?.view != null && shownTexts().contains("Morgan Lee") &&
                ((app.currentFragment as MessagesThreadMembersFragment).binding.recyclerView.adapter as MembersAdapter).currentList
                    .map { it.fullName } == listOf("Morgan Lee", "Alex Rivera", "Pat Rivera")
        }
        assertFalse(shownTexts().contains("Jordan Okafor"))
    }

    @Test
    fun aThreadsAttachmentOpensFullScreen() {
        val thread = openThread()
        // Each row with its sender and time, and the files sent with it.
        await { shownTexts().contains("Thank you, I will sign it tonight.") }
        // The texts in order: sender, message and time.
        assertEquals(listOf("Pat Rivera", "Thank you, I will sign it tonight.", "3:05 PM"),
            SectionWalk.texts(shownView("Thank you, I will sign it tonight.").parent as View))
        await { SectionWalk.texts(shownView("Hello, the permission slip for Friday is attached.").parent as View).contains("permission-slip.pdf") }
        // The attachments item appears in the menu only after the thread has loaded.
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
        // The input's end icon is the send button.
        input.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.performClick()
    }

    /** The server's relay of the message has come back: it shows as sent. */
    private fun sent(thread: MessagesThreadFragment, text: String) =
        thread.messagesThreadAdapter.currentList.orEmpty().any { it?.content == text && it.status == 3 }

    /** The message's row shows that it could not be sent. */
    private fun failed(text: String) = shownTexts().contains(text) && (shownView(text) as TextView).error != null

    private fun serverHas(threadId: String, text: String) =
        app.server.data.where("chat_messages", "chatThreadId", threadId).any { it.get("content")?.asString == text }

    /** The composer's attachment option [option] tapped; what the app starts for its result, answered with [result]. */
    private fun attach(thread: MessagesThreadFragment, option: Int, result: Intent): Intent {
        // Waits for any earlier options sheet to be gone.
        await { thread.childFragmentManager.findFragmentByTag("AttachmentOptionsSheet") == null }
        // The composer's own attachment button (each document row waiting in it has one that takes it off again).
        SectionWalk.find(thread.binding.senderBox) { it.id == R.id.action_button }.last().performClick()
        await { thread.childFragmentManager.findFragmentByTag("AttachmentOptionsSheet")?.view != null }
        thread.childFragmentManager.findFragmentByTag("AttachmentOptionsSheet")!!.requireView().findViewById<View>(option)!!.performClick()
        var started: Intent? = null
        // The started intent is taken off the queue as it is read, so it is kept in started.
        await { started = shadowOf(app.activity).nextStartedActivityForResult?.intent; started != null }
        // The activity receives the result as the system would deliver it.
        shadowOf(app.activity).receiveResult(started, Activity.RESULT_OK, result)
        return started!!
    }

    @Test
    fun aDocumentAndAPhotoGoWithAMessage() {
        val thread = openThread()
        await { shownTexts().contains("Does the bus leave at eight?") }
        // The document picker answers with a file of the device.
        val file = File(app.activity.cacheDir, "bus-times.pdf").apply { writeText("%PDF bus times") }
        attach(thread, R.id.document_option, Intent().setData(Uri.fromFile(file)))
        await { thread.binding.senderBox.findViewById<RecyclerView>(R.id.documents_list)!!.adapter?.itemCount == 1 }
        // The camera option opens the image editor, which gives back the photo taken and edited there.
        val photo = File(app.activity.cacheDir, "bus-stop.jpg").apply { writeBytes(File(DataStore.defaultFolder(), "files/cell.jpg").readBytes()) }
        val editor = attach(thread, R.id.camera_option, Intent().putExtra("images", arrayListOf(ImageEdit(photo.path, "The bus stop"))))
        // The camera option starts the image editor, not the camera itself.
        assertEquals(ImageEditorActivity::class.java.name, editor.component?.className)
        await { thread.binding.senderBox.findViewById<RecyclerView>(R.id.images_list)!!.adapter?.itemCount == 1 }

        send(thread, "The bus times.")
        await {
            // Both files have to arrive with the one message.
            app.server.data.where("chat_messages", "chatThreadId", "thread-1").any { message ->
                message.get("content")?.asString == "The bus times." &&
                    message.getAsJsonArray("messageAttachments")?.map { it.asJsonObject.get("fileName").asString }?.toSet() ==
                    setOf("bus-times.pdf", "bus-stop.jpg")
            }
        }
        // The own photo shows in the message's row at its size (landscape: not taller than wide), above its time row.
        await {
            SectionWalk.find(shownView("The bus times.").parent as View) { it.id == R.id.attachment_image }.any { (it as ImageView).drawable != null &&
                it.height in 1..it.width && (it.parent as View).findViewById<View>(R.id.content_layout)!!.top >= it.bottom }
        }
    }

    @Test
    fun aNewConversationFindsItsRecipientsFromThreeLettersAndStartsWithTheFirstMessage() {
        openMessages()
        (app.currentFragment as MessagesListFragment).binding.actionButton.performClick()
        await { (app.currentFragment as? MessagesThreadFragment)?.view != null }
        val thread = app.currentFragment as MessagesThreadFragment
        await { thread.threadViewModel.recipients.value.orEmpty().isNotEmpty() }
        thread.binding.recipientQueryEdit.requestFocus()
        // Two letters run no search.
        thread.binding.recipientQueryEdit.setText("Sa")
        // Under three letters, everyone of the class but the user.
        await { thread.binding.recipientsList.adapter!!.itemCount == 4 && shownTexts().contains("Morgan Lee") }
        assertFalse(shownTexts().contains("Jordan Okafor"))
        thread.binding.recipientQueryEdit.setText("Sam")
        // The third letter narrows the list to Sam Baker.
        await { shownTexts().contains("Sam Baker") && !shownTexts().contains("Morgan Lee") }

        (shownView("Sam Baker").parent as View).performClick()
        // One chip, for the recipient chosen.
        await { thread.binding.chipGroup.childCount == 1 }
        // The composer shows once a recipient is chosen.
        await { thread.binding.senderBox.isShown }
        send(thread, "Hello Sam")

        // The server held three threads before, so the new one is the fourth and last.
        await { app.server.data.rows("chat_threads").size == 4 }
        val created = app.server.data.rows("chat_threads").last()
        // The teacher (user 2) and Sam Baker (user 4).
        assertEquals(setOf("2", "4"), created.getAsJsonArray("participants").map { it.asJsonObject.get("userId").asString }.toSet())
        // The first message goes half a second after the thread is made: the clock moves on while waiting.
        await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); serverHas(created.get("id").asString, "Hello Sam") }

        app.activity.onBackPressed() // the class's threads list the new conversation with its first message
        await { app.currentFragment is MessagesListFragment && "Sam Baker" in shownTexts() && "Hello Sam" in SectionWalk.texts(shownView("Sam Baker").parent as View) }
    }

    @Test
    fun aThreadWithoutFilesHasAnEmptyAttachmentsList() {
        val thread = openThread("Pat Rivera")
        await { thread.binding.toolbar.menu.findItem(R.id.attachments_menu) != null }
        thread.binding.toolbar.menu.performIdentifierAction(R.id.attachments_menu, 0)
        await { (app.currentFragment as? MessagesThreadAttachmentsFragment)?.view != null }
        val attachments = app.currentFragment as MessagesThreadAttachmentsFragment
        // Scoped to the fragment, so this is the instance its list uses.
        val viewModel = ViewModelProvider(attachments)[AttachmentsPagedViewModel::class.java]
        // The first load has to succeed, so an empty list is the answer and not a load still
        // running.
        await { viewModel.datasourceFactory.sourceLiveData.value?.networkState?.value is Resource.Success }
        assertEquals(0, attachments.attachmentsAdapter.itemCount)
    }

    @Test
    fun aMessageNotSentIsDeletedOnlyHere() {
        val thread = openThread()
        // The thread's channel has to be joined on the cable before the connection is stopped.
        await { shownTexts().contains("Does the bus leave at eight?") && app.server.cable.channels().any { "thread-1" in it } }
        thread.threadViewModel.messagesRepository.stopSocket("") // the connection is lost once joined
        send(thread, "typo")
        // The banner shows and the row itself is marked as failed.
        await { shownTexts().contains(app.activity.getString(R.string.error_banner_content)) && failed("typo") }

        shownView("typo").performClick()
        await { thread.childFragmentManager.findFragmentByTag("MessageFailedSheet")?.view != null }
        thread.childFragmentManager.findFragmentByTag("MessageFailedSheet")!!.requireView().findViewById<View>(R.id.delete_button)!!.performClick()

        await { !shownTexts().contains("typo") }
        // The message never reached the server, so deleting it only removes the local row.
        assertFalse(serverHas("thread-1", "typo"))
    }

    @Test
    fun anOwnMessageIsCopiedSharedEditedAndDeleted() {
        val thread = openThread()
        await { shownTexts().contains("Does the bus leave at eight?") }
        send(thread, "The bus leaves at 8.")
        await { serverHas("thread-1", "The bus leaves at 8.") }
        // Sent with the user's names, as others see them.
        val author = app.server.data.where("chat_messages", "chatThreadId", "thread-1").first { it.get("content").asString == "The bus leaves at 8." }
            .getAsJsonObject("createdBy")
        // The server keeps the author's names as sent with the message.
        assertEquals("Jordan Okafor", author.get("firstName").asString + " " + author.get("lastName").asString)
        await { sent(thread, "The bus leaves at 8.") }

        messageOptions(thread, "The bus leaves at 8.").requireView().findViewById<View>(R.id.copy_option)!!.performClick()
        val clipboard = app.activity.getSystemService(ClipboardManager::class.java)!!
        await { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "The bus leaves at 8." }

        messageOptions(thread, "The bus leaves at 8.").requireView().findViewById<View>(R.id.share_option)!!.performClick()
        // Started activities are drained until the chooser turns up; any before it are skipped.
        await { generateSequence { shadowOf(app.activity).nextStartedActivity }.any { it.action == Intent.ACTION_CHOOSER } }

        messageOptions(thread, "The bus leaves at 8.").requireView().findViewById<View>(R.id.edit_option)!!.performClick()
        val input = thread.binding.senderBox.findViewById<TextInputLayout>(R.id.message_input)!!
        // Edit puts the message back in the composer; sending then replaces the old text on the
        // server.
        await { input.editText!!.text.toString() == "The bus leaves at 8." }
        send(thread, "The bus leaves at 8:15.")
        await { serverHas("thread-1", "The bus leaves at 8:15.") && !serverHas("thread-1", "The bus leaves at 8.") }
        await { sent(thread, "The bus leaves at 8:15.") }

        messageOptions(thread, "The bus leaves at 8:15.").requireView().findViewById<View>(R.id.delete_option)!!.performClick()
        await { !serverHas("thread-1", "The bus leaves at 8:15.") && !shownTexts().contains("The bus leaves at 8:15.") }
    }

    @Test
    fun aMessageIsTranslatedToSpanishAndBack() {
        val thread = openThread()
        messageOptions(thread, "Thank you, I will sign it tonight.").requireView().findViewById<View>(R.id.translate_option)!!.performClick()
        await { shownTexts().contains("Gracias, la firmaré esta noche.") }

        val sheet = messageOptions(thread, "Gracias, la firmaré esta noche.")
        // Once translated, the option offers the original language instead.
        assertEquals(app.activity.getString(R.string.show_original_language), sheet.requireView().findViewById<TextView>(R.id.translate_option)!!.text.toString())
        sheet.requireView().findViewById<View>(R.id.translate_option)!!.performClick()
        await { shownTexts().contains("Thank you, I will sign it tonight.") }
    }

    @Test
    fun aMessageIsReportedWithAReason() {
        val thread = openThread()
        messageOptions(thread, "Thank you, I will sign it tonight.").requireView().findViewById<View>(R.id.report_option)!!.performClick()
        await { (app.currentFragment as? ReportMessageFragment)?.view != null }
        val form = app.currentFragment!!.requireView()
        form.findViewById<TextView>(R.id.et_report)!!.text = "Not for this thread."
        // This idles for half a second, so a late enabling would be caught by the check below.
        app.waitFor(500) { false }
        // Text alone does not enable the submit button; a reason has to be chosen too.
        assertFalse(form.findViewById<View>(R.id.submit_button)!!.isEnabled) // no reason yet
        form.findViewById<View>(R.id.rb_inappropiate)!!.performClick()
        await { form.findViewById<View>(R.id.submit_button)!!.isEnabled }
        form.findViewById<View>(R.id.submit_button)!!.performClick()

        await { app.currentFragment is MessagesThreadFragment && dialogOf<ReportConfirmationAlertFragment>() != null }
        // m-2 is the reported message in the server's data.
        assertTrue(app.server.data.find("chat_messages", "m-2")!!.get("isFlagged").asBoolean)
    }

    @Test
    fun aMessageThatFailsToSendIsRetriedAndGoes() {
        val thread = openThread()
        await { shownTexts().contains("Does the bus leave at eight?") && app.server.cable.channels().any { "thread-1" in it } }
        thread.threadViewModel.messagesRepository.stopSocket("") // the connection is lost (once joined, so not joined after)
        send(thread, "Bring a packed lunch.")
        await { shownTexts().contains(app.activity.getString(R.string.error_banner_content)) }
        assertFalse(serverHas("thread-1", "Bring a packed lunch."))

        app.activity.onBackPressed() // and in again: the thread's channel is joined anew
        await { app.currentFragment is MessagesListFragment }
        val again = openThread()
        // In the reopened thread, the unsent message comes back marked as failed.
        await { failed("Bring a packed lunch.") }
        shownView("Bring a packed lunch.").performClick()
        await { again.childFragmentManager.findFragmentByTag("MessageFailedSheet")?.view != null }
        again.childFragmentManager.findFragmentByTag("MessageFailedSheet")!!.requireView().findViewById<View>(R.id.retry_button)!!.performClick()

        await { serverHas("thread-1", "Bring a packed lunch.") }
    }

    @Test
    fun aMessageSentOnADroppedConnectionFailsAndGoesOnRetry() {
        val thread = openThread()
        await { shownTexts().contains("Does the bus leave at eight?") && app.server.cable.channels().any { "thread-1" in it } }
        // The server closes the cable itself, unlike the stopSocket case above.
        app.server.cable.drop()
        await { app.server.cable.channels().isEmpty() } // the app has answered the server's close
        send(thread, "Bring a packed lunch.")
        await { shownTexts().contains(app.activity.getString(R.string.error_banner_content)) && failed("Bring a packed lunch.") }

        shownView("Bring a packed lunch.").performClick()
        await { thread.childFragmentManager.findFragmentByTag("MessageFailedSheet")?.view != null }
        thread.childFragmentManager.findFragmentByTag("MessageFailedSheet")!!.requireView().findViewById<View>(R.id.retry_button)!!.performClick()
        await { serverHas("thread-1", "Bring a packed lunch.") && sent(thread, "Bring a packed lunch.") }
    }

    @Test
    fun aMessagesTimeShowsInTheDevicesZone() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles")) // the device's zone, restored after
        try {
            openThread() // sent 2024-03-04T15:05:00Z, 7:05 AM there
            // 15:05 UTC, less the eight hours of Pacific standard time, gives 7:05 AM.
            await { "Thank you, I will sign it tonight." in shownTexts() && "7:05 AM" in SectionWalk.texts(shownView("Thank you, I will sign it tonight.").parent as View) }
        } finally {
            // The default zone is JVM-wide, so it is put back even when the check fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aDocumentFromTheDownloadsProviderKeepsItsName() {
        val thread = openThread()
        // The provider names the file; its URI ends in the provider's id for it.
        val uri = Uri.parse("content://com.android.providers.downloads.documents/document/msf:1842")
        shadowOf(app.activity.contentResolver).registerInputStream(uri, "%PDF bus times".byteInputStream())
        // Every column of this one-row cursor reads as the file name, so the display name lookup
        // finds it.
        shadowOf(app.activity.contentResolver).setCursor(uri, object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getString(columnIndex: Int) = "bus-times.pdf"
            override fun close() {}
        })
        attach(thread, R.id.document_option, Intent().setData(uri))
        await { "bus-times.pdf" in SectionWalk.texts(thread.binding.senderBox) }
        // The server keeps the provider's name, not the id that ends the URI.
        assertEquals("bus-times.pdf", app.server.data.rows("uploads").last().get("fileName").asString) // as the server keeps it
    }

    @Test
    fun anEmptyComposerOffersNoSend() {
        val thread = openThread()
        await { shownTexts().contains("Does the bus leave at eight?") }
        // With nothing typed, the send icon is hidden.
        assertFalse(thread.binding.senderBox.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.isShown)
        send(thread, "See you Friday.") // typed, it goes
        await { serverHas("thread-1", "See you Friday.") }
    }

    @Test
    fun aThreadsRowShowsItsNewestMessage() {
        val thread = openThread("Pat Rivera")
        // Waits for the thread's channel before sending.
        await { app.server.cable.channels().any { "thread-2" in it } }
        send(thread, "See you Friday.")
        await { sent(thread, "See you Friday.") }
        app.activity.onBackPressed() // the thread's row, moved to the top, with the message sent
        await { app.currentFragment is MessagesListFragment && "See you Friday." in SectionWalk.texts(shownView("Pat Rivera").parent as View) }
    }

    @Test
    fun aFailedDownloadShowsTheErrorBanner() {
        // The slip's file is gone from the server (which answers 404).
        app.server.data.find("chat_messages", "m-1")!!.getAsJsonArray("messageAttachments")[0].asJsonObject.addProperty("url", "\${BASE_URL}files/gone.pdf")
        val thread = openThread()
        await { thread.binding.toolbar.menu.findItem(R.id.attachments_menu) != null }
        thread.binding.toolbar.menu.performIdentifierAction(R.id.attachments_menu, 0)
        await { app.currentFragment is MessagesThreadAttachmentsFragment && shownTexts().contains("permission-slip.pdf") }
        (shownView("permission-slip.pdf").parent as View).findViewById<View>(R.id.attachment_download)!!.performClick()
        var picker: Intent? = null // where to save it, as the system's picker answers
        await { picker = shadowOf(app.activity).nextStartedActivityForResult?.intent; picker != null }
        // The save location is answered; the fetch of the missing file then fails and shows the
        // error.
        shadowOf(app.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.activity.cacheDir, "slip.pdf"))))
        await { shownTexts().contains(app.activity.getString(R.string.error_message)) }
    }

    /** Waits (the main looper idling) until [done] holds; a failure tells what the screen shows. */
    private fun await(done: () -> Boolean) =
        assertTrue("now ${app.currentFragment}: ${shownTexts()}", app.waitFor(20_000, done))

    private inline fun <reified T : DialogFragment> dialogOf(): T? =
        (app.currentFragment?.parentFragmentManager?.fragments.orEmpty() + app.currentFragment?.childFragmentManager?.fragments.orEmpty())
            .filterIsInstance<T>().firstOrNull()

    private fun shownView(text: String): View =
        SectionWalk.find(app.activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }.firstOrNull()
            ?: error("No shown view says \"$text\"; shown: ${shownTexts()}")

    private fun shownTexts(): List<String> = app.activity.window.decorView.shownTexts()
}

/** A chat notification's link (rooms_chat) opens its thread at the app's start, and the thread is read. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class MessagesDeepLinkJobsTest {

    @get:Rule
    val app = AppRule(signIn = "j.okafor@example.org" to "Chalkboard-7", extras = mapOf(
        "content" to """{"class_id":"sis:1201","chat_thread_id":"thread-1","resource_id":""}""", "content_type" to "rooms_chat"))

    @Test
    fun theLinkedThreadOpens() {
        // The thread from the link opens by itself at the start.
        assertTrue(app.waitFor(20_000) { (app.currentFragment as? MessagesThreadFragment)?.threadViewModel?.selectedThread?.value?.id == "thread-1" })
        assertTrue(app.waitFor(20_000) { texts(app).contains("Hello, the permission slip for Friday is attached.") })

        app.activity.onBackPressed() // to the class's threads: the linked one without its unread count (2) now
        val read = app.waitFor(20_000) {
            app.currentFragment is MessagesListFragment && texts(app).contains("Field trip permission") &&
                SectionWalk.texts(row("Field trip permission")) == listOf("Field trip permission", "Does the bus leave at eight?")
        }
        assertTrue("now ${app.currentFragment}: ${texts(app)}", read)
    }

    private fun row(title: String): View =
        SectionWalk.find(app.activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == title }.first().parent as View

    private fun texts(app: AppRule): List<String> = app.activity.window.decorView.shownTexts()
}

/** A student's threads of Life Science 7 (Sam Rivera, user 3, is in "Field trip permission" only). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class MessagesStudentJobsTest {

    @get:Rule
    val app = AppRule(signIn = "sam.rivera@example.org" to "Tulip-Field-9")

    @Test
    fun onlyTheStudentsThreadsAreListed() {
        Rooms(app).apply { stream(); openSection("Messages") } // the bottom menu's Messages
        assertTrue(app.waitFor(20_000) { app.activity.window.decorView.shownTexts().contains("Field trip permission") })
        // One thread only: the student is in "Field trip permission" alone.
        assertEquals(1, (app.currentFragment as MessagesListFragment).binding.messagesList.adapter!!.itemCount)
    }
}
