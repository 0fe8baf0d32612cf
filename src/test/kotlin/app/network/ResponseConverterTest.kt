package app.network

import common.Resource
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ResponseConverterTest {

    private class Names(private val call: () -> Any?) : ResponseConverter<List<String>, String>() {
        var persisted: String? = null
        override suspend fun fetch(): Any? = call()
        override fun mapResponse(response: List<String>?): String = response.orEmpty().joinToString(",")
        override fun emptyResponse(response: List<String>?): String = "none"
        override suspend fun persist(response: String) {
            persisted = response
        }
    }

    @Test
    fun successIsConvertedAndPersisted() = runBlocking {
        val converter = Names { Response.success(listOf("a", "b")) }
        val states = converter.flow.toList()
        assertTrue(states[0] is Resource.Loading)
        assertEquals("a,b", (states[1] as Resource.Success).data)
        assertEquals("a,b", converter.persisted)
    }

    @Test
    fun serverErrorCarriesItsMessageAndCode() = runBlocking {
        val body = """{"error":"Invalid section"}""".toResponseBody("application/json".toMediaType())
        val converter = Names { Response.error<List<String>>(422, body) }
        val error = converter.flow.toList().last() as Resource.Error
        assertEquals("Invalid section", error.message)
        assertEquals(422, error.code)
        assertEquals("none", error.data)
        assertEquals(null, converter.persisted)
    }

    @Test
    fun networkFailureGivesErrorCode99999() = runBlocking {
        val converter = Names { throw IOException("Failed to connect") }
        val error = converter.flow.toList().last() as Resource.Error
        assertEquals("Failed to connect", error.message)
        assertEquals(99999, error.code)
    }
}
