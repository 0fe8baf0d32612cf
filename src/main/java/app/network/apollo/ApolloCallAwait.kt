/*
 * Bridges Apollo's callback API to coroutines: awaitResponse enqueues the call and suspends until
 * onResponse resumes with the response or onFailure throws its ApolloException. Cancelling the
 * coroutine cancels the Apollo call.
 */
package app.network.apollo

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend inline fun <T> ApolloCall<T>.awaitResponse(): Response<T> = suspendCancellableCoroutine { continuation ->
  continuation.invokeOnCancellation {
    cancel()
  }
  val callback =
    object : ApolloCall.Callback<T>() {
      // Guards against resuming the continuation more than once.
      private val called = AtomicBoolean(false)

      override fun onResponse(response: Response<T>) {
        // getAndSet lets only the first callback through, so a later response or failure cannot
        // resume the continuation a second time.
        if (called.getAndSet(true)) {
          return
        }
        continuation.resume(response)
      }

      override fun onFailure(e: ApolloException) {
        if (called.getAndSet(true)) {
          return
        }
        continuation.resumeWithException(e)
      }
    }

  enqueue(callback)
}
