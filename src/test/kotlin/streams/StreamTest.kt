/*
 * Builds a StreamRepository on a Retrofit StreamApi whose OkHttp client adds a Bearer token and
 * then runs the ClassIdInterceptor. The token comes from signInToken against the SchoolServer,
 * once per test instance. Each test sets the ward and class on that shared interceptor before
 * calling the repository, so its requests carry them. One test reads only the last value of
 * RefreshStreamSource's flow. The other collects every value translatePost emits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // translatePost is internal to the app module

package streams

import app.rooms.streams.RefreshStreamSource
import app.rooms.streams.StreamMapper
import app.rooms.streams.StreamRepository
import app.rooms.streams.translatePost
import app.stream.StreamList
import app.stream.dto.StreamApi
import com.branelor.cleelumwa.signInToken
import common.Resource
import interceptor.ClassIdInterceptor
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/** A class's stream from the stand-in server: a tab with no posts, a post that can't be translated. */
@RunWith(RobolectricTestRunner::class)
class StreamTest {
    private val server = SchoolServer().start()
    private val interceptor = ClassIdInterceptor()
    /**
     * Kotlin runs property initializers in order, so server and interceptor must come first: api()
     * reads both while repository is being built.
     */
    private val repository = StreamRepository(api(signInToken(server, "pat.rivera@example.org", "Maple-Leaf-42")), StreamMapper())

    @After
    fun tearDown() = server.shutdown()

    private fun api(token: String): StreamApi {
        // OkHttp runs application interceptors in the order they are added, so the Authorization
        // header is already on the request when ClassIdInterceptor sees it.
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .addInterceptor(interceptor)
            .build()
        return Retrofit.Builder().baseUrl(server.baseUrl).client(client).addConverterFactory(GsonConverterFactory.create())
            .build().create(StreamApi::class.java)
    }

    @Test
    fun theAnnouncementsTabOfAClassWithoutAnnouncementsIsAnEmptyPage() = runBlocking {
        interceptor.setCurrentWardId("stu-4471")
        interceptor.classId = "ART7"
        // last() collects the flow to completion and keeps only its final value, so any Loading
        // emitted before it is not checked.
        val result = RefreshStreamSource(repository, streamId = "", page = 20, language = "STREAM_TYPE_ANNOUNCEMENT").flow.last()

        assertEquals(StreamList(), (result as Resource.Success).data)
    }

    @Test
    fun aPostWithoutASpanishTextReportsTheServersError() = runBlocking {
        interceptor.setCurrentWardId("stu-4471")
        interceptor.classId = "sis:1201"
        // toList() collects until the flow completes. The assertions below then pin it to exactly
        // two values, Loading followed by an Error carrying the server's 422, with nothing emitted
        // after the error.
        val results = repository.translatePost("post-3", "assessment").toList()

        assertTrue(results[0] is Resource.Loading)
        val error = results[1] as Resource.Error
        assertEquals(422, error.code)
        assertEquals(2, results.size)
    }
}
