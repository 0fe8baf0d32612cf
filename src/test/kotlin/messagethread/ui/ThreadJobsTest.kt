package messagethread.ui

import android.os.Looper
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.room.Room
import api.chat.ChatApi
import app.chat.messagethread.MessagesThreadRepository
import app.messagethread.paging.AttachmentsPagingSource
import app.messagethread.paging.MessageThreadDependencies
import app.socket.SocketEndpoint
import attachments.AttachmentItem
import attachments.AttachmentRepository
import attachments.UploadApi
import chat.model.ChatMessage
import classes.ClassItem
import classes.ClassesApi
import classes.ClassesRepository
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.cleelumwa.R
import common.Resource
import common.SettingsStore
import dispatchers.DispatchersProvider
import interceptor.ClassIdInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mapper.ClassesMapper
import mappers.WardMapper
import messagethread.ui.MessagesThreadViewModel.MessageEvent
import messagethread.ui.MessagesThreadViewModel.SendStatus
import models.WardDetails
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reasons.ReportReasons
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer
import wards.WardStore
import wards.WardsApi

/**
 * The thread's jobs as its view models run them against the stand-in server, signed in as the
 * guardian Pat Rivera in class sis:1201: translating a message, reporting one (not without a
 * reason), removing a flag, the members of a thread, its attachments, finding or starting a
 * conversation, retrying a failed message and deleting one not sent.
 */
@RunWith(RobolectricTestRunner::class)
class ThreadJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = SchoolServer().start()
    private val interceptor = ClassIdInterceptor().apply { classId = "sis:1201" }
    private val token: String by lazy {
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "v1/auth/sign_in")
            .post("""{"email":"pat.rivera@example.org","password":"Maple-Leaf-42"}""".toRequestBody()).build())
            .execute().use { JSONObject(it.body!!.string()).getString("access_token") }
    }
    private val client = OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }.build()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val db = Room.inMemoryDatabaseBuilder(app, MessagesListDB::class.java).allowMainThreadQueries().build()
    private val repository = MessagesThreadRepository(retrofit.create(ChatApi::class.java), db.messagesDao(), SocketEndpoint(server.baseUrl, OkHttpClient()))
    private val settings = SettingsStore(app)
    private val wardStore = WardStore(0, retrofit.create(WardsApi::class.java), WardMapper(), interceptor, settings).apply {
        (details as MutableStateFlow<WardDetails>).value = WardDetails(id = "p-1", userId = "1", firstName = "Pat", lastName = "Rivera")
    }
    private val classes = ClassesRepository(interceptor, retrofit.create(ClassesApi::class.java), ClassesMapper()).apply {
        setClasses(listOf(ClassItem(className = "Biology", sisId = "sis:1201", classId = 1201)))
    }
    private val mapper = MessageThreadMapper()
    private val viewModel by lazy {
        MessagesThreadViewModel(wardStore, repository, classes, AttachmentRepository(retrofit.create(UploadApi::class.java)),
            mapper, MessageThreadDependencies(mapper, repository), settings, DispatchersProvider())
    }
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    @After
    fun tearDown() {
        scope.cancel()
        repository.stopSocket("")
        db.close()
        server.shutdown()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun message(id: String) = mapper.toMessageUi(ChatMessage(id = id, chatThreadId = "thread-1"))

    @Test
    fun aMessageIsTranslatedToSpanish() {
        val events = mutableListOf<MessageEvent>()
        scope.launch { viewModel.messageEvents.collect { events += it } }

        viewModel.translateMessage("m-2", "es")

        waitFor { events.any { it is MessageEvent.ReactToMessage && it.replyText!!.isNotEmpty() } }
        val translated = events.filterIsInstance<MessageEvent.ReactToMessage>().last()
        assertEquals("m-2", translated.messageId)
        assertEquals("Gracias, la firmaré esta noche.", translated.replyText)
    }

    @Test
    fun aReportNeedsAReasonAndThenFlagsTheMessage() {
        // The form's send stays off while no reason is chosen, however long the text.
        TranslateVisibilityTask(viewModel, 40).run()
        waitFor { viewModel.isSendEnabled.value != null }
        assertFalse(viewModel.isSendEnabled.value!!)

        viewModel.isUploading.value = true // a reason was picked
        TranslateVisibilityTask(viewModel, 40).run()
        waitFor { viewModel.isSendEnabled.value == true }

        // The server refuses a report without a reason.
        viewModel.submitReport(message("m-2"), "")
        waitFor { viewModel.sendStatus.value == SendStatus.Error }
        assertFalse(server.data.find("chat_messages", "m-2")!!.get("isFlagged").asBoolean)

        viewModel.submitReport(message("m-2"), ReportReasons.fromIndex(3))
        waitFor { viewModel.sendStatus.value == SendStatus.Success }
        assertTrue(server.data.find("chat_messages", "m-2")!!.get("isFlagged").asBoolean)
        assertEquals(ReportReasons.INAPPROPRIATE, server.data.find("chat_messages", "m-2")!!.getAsJsonObject("flagDetails").get("resolutionType").asString)
        assertEquals(false, viewModel.isFlaggedOnly.value)
    }

    @Test
    fun aFlagIsRemoved() {
        viewModel.deleteMessageFlag("m-3")

        waitFor { viewModel.messageStatus.value == SendStatus.Success }
        assertFalse(server.data.find("chat_messages", "m-3")!!.get("isFlagged").asBoolean)
        assertFalse(runBlocking { repository.findMessage("m-3") }!!.isFlagged)
    }

    @Test
    fun theMembersAreStaffThenStudentsWithoutTheCurrentUser() {
        val members = MessagesThreadMembersViewModel(wardStore, repository, mapper)
        members.setThreadId("thread-1")

        waitFor { members.recipients.value!!.isNotEmpty() }
        assertEquals(listOf("Jordan Okafor", "Morgan Lee", "Alex Rivera"), members.recipients.value!!.map { it.fullName })
        assertEquals(listOf(R.string.staff_type, R.string.staff_type, R.string.student_type), members.recipients.value!!.map { it.role })
    }

    private fun attachmentsOf(threadId: String): List<AttachmentItem> {
        val attachments = AttachmentsPagedViewModel(AttachmentsPagingSource(repository))
        attachments.setDataSourceThreadId(threadId)
        var list: PagedList<AttachmentItem>? = null
        val observer = Observer<PagedList<AttachmentItem>> { list = it }
        attachments.pagedList.observeForever(observer)
        waitFor { list != null && attachments.datasourceFactory.sourceLiveData.value?.networkState?.value is Resource.Success }
        attachments.pagedList.removeObserver(observer)
        return list!!.toList()
    }

    @Test
    fun aThreadsAttachmentsAreListed() {
        val files = attachmentsOf("thread-1")
        assertEquals(listOf("permission-slip.pdf"), files.map { it.fileName })
        assertEquals("application/pdf", files.single().type)
        assertTrue(files.single().url.startsWith(server.baseUrl))
    }

    @Test
    fun aThreadWithoutFilesHasAnEmptyAttachmentsList() {
        assertEquals(emptyList<AttachmentItem>(), attachmentsOf("thread-2"))
    }

    @Test
    fun aFailedMessageIsRetriedAndSent() {
        viewModel.handleEvent(MessagesThreadViewModel.ThreadAction.OpenThreadAction("thread-1"))
        waitFor { viewModel.selectedThread.value?.id == "thread-1" }
        val failed = ChatMessage(id = "local-9", chatThreadId = "thread-1", createdAt = "2024-03-05T08:00:00Z", content = "See you Friday", status = 2)
        runBlocking { repository.insertMessage(failed) }

        viewModel.resendMessage(mapper.toMessageUi(failed))

        waitFor { viewModel.resendMessageId.value == "local-9" }
        assertEquals(1, runBlocking { repository.findMessage("local-9") }!!.status)
        waitFor { server.cable.channels().isNotEmpty() }
        assertTrue(runBlocking { viewModel.sendStoredMessage("local-9") })
        waitFor { runBlocking { repository.findMessage("local-9") }?.status == 3 }
        assertEquals("See you Friday", server.data.find("chat_messages", "local-9")!!.get("content").asString)
    }

    @Test
    fun aMessageNotYetSentIsDeletedOnlyHere() {
        val unsent = ChatMessage(id = "local-8", chatThreadId = "thread-1", content = "typo", status = 2)
        runBlocking { repository.insertMessage(unsent) }

        viewModel.onDelete(mapper.toMessageUi(unsent))

        waitFor { runBlocking { repository.findMessage("local-8") } == null }
        assertNull(server.data.find("chat_messages", "local-8"))
        assertEquals(3, server.data.where("chat_messages", "chatThreadId", "thread-1").size)
    }
}
