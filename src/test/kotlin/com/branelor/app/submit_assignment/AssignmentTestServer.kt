/*
 * Each instance starts a fresh SchoolServer with a student signed in and an OkHttp client that
 * adds that student's bearer token. Retrofit APIs, repositories and an in-memory Room database are
 * built on top of them. viewModel() assembles SubmitAssignmentViewModel from these parts, with a
 * preset class and ward. Repositories that must not hit the network get proxies that throw. get
 * and waitFor let tests read the server and poll for async results. shutdown must be called after
 * each test to stop the socket, close the database and stop the server.
 */
package com.branelor.app.submit_assignment

import android.app.Application
import androidx.room.Room
import api.chat.ChatApi
import app.auth.AuthRepository
import app.auth.mapping.AuthTokenMapper
import app.chat.messagethread.MessagesThreadRepository
import app.socket.SocketEndpoint
import app.submit_assignment.support.SubmitAssignmentMapper
import app.submit_assignment.support.SubmitAssignmentViewModel
import assignments.AssignmentApi
import attachments.AttachmentRepository
import attachments.UploadApi
import classes.ClassItem
import classes.ClassesApi
import classes.ClassesRepository
import com.branelor.auth.provider.repository.AuthApi
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.cleelumwa.signInToken
import common.Event
import common.SettingsStore
import data.AssignmentsRepository
import interceptor.ClassIdInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import mapper.ClassesMapper
import mappers.WardMapper
import models.WardDetails
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer
import submission.SubmissionApi
import submitassignment.SubmitAssignmentRepository
import wards.WardStore
import wards.WardsApi

/**
 * The stand-in server with a signed-in student (Sam Rivera, user 3) and the assignment screens'
 * view model built on it as the app builds it.
 */
class AssignmentTestServer {
    val server = SchoolServer().start()
    val app: Application = RuntimeEnvironment.getApplication()
    val token: String = signInToken(server, "sam.rivera@example.org", "Tulip-Field-9")
    val client: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }.build()
    val retrofit: Retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * allowMainThreadQueries lets the repositories use the database from the test thread, which
     * Room otherwise rejects.
     */
    val db: MessagesListDB = Room.inMemoryDatabaseBuilder(app, MessagesListDB::class.java).allowMainThreadQueries().build()
    val submissions = SubmitAssignmentRepository(retrofit.create(SubmissionApi::class.java), ye.SubmissionMapper())
    /**
     * The socket endpoint points at the same server but uses a plain client without the token
     * header.
     */
    val threads = MessagesThreadRepository(retrofit.create(ChatApi::class.java), db.messagesDao(), SocketEndpoint(server.baseUrl, OkHttpClient()))

    fun viewModel(): SubmitAssignmentViewModel {
        val classes = ClassesRepository(ClassIdInterceptor(), unused(ClassesApi::class.java), ClassesMapper()).apply {
            // The class is preset on the repository's selected state, because its API is a
            // throwing proxy and cannot load one.
            selectedClassState.value = Event(ClassItem(className = "Art 7", sisId = "ART7", classId = 7L))
        }
        val wards = WardStore(0, unused(WardsApi::class.java), WardMapper(), ClassIdInterceptor(), SettingsStore(app)).apply {
            // Ward details are set directly for the same reason, using the signed-in student's
            // user id.
            detailsFlow.value = WardDetails(id = "3", userId = "3", firstName = "Sam", lastName = "Rivera",
                participantType = "PARTICIPANT_TYPE_STUDENT")
        }
        return SubmitAssignmentViewModel(
            app,
            AuthRepository(retrofit.create(AuthApi::class.java), SettingsStore(app), AuthTokenMapper(), CoroutineScope(Dispatchers.IO)),
            submissions,
            classes,
            threads,
            wards,
            SubmitAssignmentMapper(),
            AttachmentRepository(retrofit.create(UploadApi::class.java)),
            AssignmentsRepository(retrofit.create(AssignmentApi::class.java))
        )
    }

    /** GET of the server, as JSON. */
    fun get(path: String): JSONObject = client.newCall(Request.Builder().url(server.baseUrl + path).build()).execute()
        .use { JSONObject(it.body!!.string()) }

    /**
     * Turns a false result from the shared waitFor into an IllegalStateException saying timed out,
     * so a stuck wait fails the test.
     */
    fun waitFor(done: () -> Boolean) = check(com.branelor.cleelumwa.waitFor(done = done)) { "timed out" }

    fun shutdown() {
        threads.stopSocket("")
        db.close()
        server.shutdown()
    }

    /**
     * Every call on the proxy, including toString and equals, throws
     * UnsupportedOperationException, so a test that unexpectedly uses the API fails at once.
     */
    private fun <T> unused(type: Class<T>): T = type.cast(java.lang.reflect.Proxy.newProxyInstance(
        type.classLoader, arrayOf(type)) { _, _, _ -> throw UnsupportedOperationException() })
}
