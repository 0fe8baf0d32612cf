package common

/**
 * The state of a load: its data, and on failure the message and code the server or the call gave.
 */
sealed class Resource<out T>(
    open val data: T?,
    @JvmField val message: String? = null,
    @JvmField val code: Int = 0
) {
    val value: T? get() = data

    /** Set once the resource was handled, so the same result is not handled twice. */
    var isConsumed = false
        /**
         * The flag belongs to this instance, so every holder of the same result sees it as
         * consumed.
         */
        private set

    /**
     * Consuming cannot be undone, because nothing resets the flag.
     */
    fun consume() {
        isConsumed = true
    }

    class Success<out T>(override val data: T, message: String? = null, code: Int = 0) :
        Resource<T>(data, message, code)

    class Error<out T> @JvmOverloads constructor(data: T? = null, message: String? = null, code: Int = 0) :
        Resource<T>(data, message, code)

    class Loading<out T>(data: T? = null) : Resource<T>(data)

    /**
     * A Failure always has code 0 and carries the exception instead.
     */
    class Failure<out T>(data: T?, @JvmField val exception: Throwable?, message: String?) :
        Resource<T>(data, message)

    class Initial<out T> : Resource<T>(null)
}

fun <T> T.toSuccess(): Resource<T> = Resource.Success(this)
