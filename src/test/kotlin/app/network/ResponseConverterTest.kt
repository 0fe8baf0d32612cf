/*
 * Checks that ResponseConverter turns an exception thrown by fetch into a Resource.Error at the
 * end of its flow.
 */
package app.network

import common.Resource
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ResponseConverterTest {

    /**
     * A minimal converter whose fetch runs the given lambda, so each test decides whether fetch
     * returns or throws.
     */
    private class Names(private val call: () -> Any?) : ResponseConverter<List<String>, String>() {
        override suspend fun fetch(): Any? = call()
        override fun mapResponse(response: List<String>?): String = response.orEmpty().joinToString(",")
        override fun emptyResponse(response: List<String>?): String = "none"
    }

    @Test
    fun networkFailureGivesErrorCode99999() = runBlocking {
        val converter = Names { throw IOException("Failed to connect") }
        // The last emitted value must be the error. An IOException is expected to keep its message
        // and carry code 99999.
        val error = converter.flow.toList().last() as Resource.Error
        assertEquals("Failed to connect", error.message)
        assertEquals(99999, error.code)
    }
}
