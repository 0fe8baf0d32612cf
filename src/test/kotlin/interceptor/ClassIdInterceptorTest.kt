/*
 * Sends one request through Retrofit with a ClassIdInterceptor set to a class id and a ward id, to
 * a MockWebServer holding one empty response. It then reads the received request to check that the
 * class id replaced the placeholder in the path and the ward id arrived as a header.
 */
package interceptor

import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET

class ClassIdInterceptorTest {
    interface ThreadsApi {
        /**
         * The bracketed segment is literal path text; the test expects the interceptor to replace
         * it with the class id.
         */
        @GET("v1/classes/[class_id]/chat_threads")
        suspend fun fetch(): Response<Unit>
    }

    @Test
    fun selectedClassAndWardReachTheRequest() {
        val server = MockWebServer()
        // One queued response answers the single call the test makes.
        server.enqueue(MockResponse())
        server.start()
        val interceptor = ClassIdInterceptor().apply {
            classId = "sis-42"
            setCurrentWardId("ward-7")
        }
        val api = Retrofit.Builder().baseUrl(server.url("/"))
            .client(OkHttpClient.Builder().addInterceptor(interceptor).build())
            .build().create(ThreadsApi::class.java)

        // fetch is a suspend function, so it runs inside runBlocking.
        kotlinx.coroutines.runBlocking { api.fetch() }

        // takeRequest returns the request as the server received it, after the interceptor ran.
        val request = server.takeRequest()
        assertEquals("/v1/classes/sis-42/chat_threads", request.path)
        assertEquals("ward-7", request.getHeader("Lms-Ward-Id"))
        server.shutdown()
    }
}
