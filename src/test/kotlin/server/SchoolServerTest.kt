package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class SchoolServerTest {
    private val server = SchoolServer().start()
    private val client = OkHttpClient()

    @After
    fun stop() = server.shutdown()

    private fun call(path: String, body: String? = null, token: String? = null): Pair<Int, JsonObject> {
        val request = Request.Builder().url(server.baseUrl + path).apply {
            body?.let { post(it.toRequestBody("application/json".toMediaType())) }
            token?.let { header("Authorization", "Bearer $it") }
        }.build()
        return client.newCall(request).execute().use { it.code to JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    @Test
    fun signInChecksThePasswordAndItsTokenOpensSignedInEndpoints() {
        val wrong = call("oauth/token", """{"grant_type":"password","email":"pat.rivera@example.org","password":"maple-leaf-42"}""")
        assertEquals(401, wrong.first)
        assertEquals(401, call("v1/me").first)

        val right = call("oauth/token", """{"grant_type":"password","email":"Pat.Rivera@example.org","password":"Maple-Leaf-42"}""")
        assertEquals(200, right.first)
        val me = call("v1/me", token = right.second["access_token"].asString)
        assertEquals(200 to "pat.rivera@example.org", me.first to me.second["email"].asString)
    }

    @Test
    fun pagingReturnsTheRequestedPage() {
        val (status, body) = call("v2/s/5004/notifications.json?page_no=3&page_size=10")
        assertEquals(200, status)
        val meta = body.getAsJsonObject("meta")
        assertEquals(listOf("Early release at 12:30 Friday.", "Parent-teacher conferences sign-up is open.", "Bus route 4 is delayed 15 minutes."),
            body.getAsJsonArray("notifications").map { it.asJsonObject["message"].asString })
        assertEquals(listOf(3, 3, 23), listOf(meta["current_page"].asInt, meta["total_pages"].asInt, meta["total_count"].asInt))
    }
}
