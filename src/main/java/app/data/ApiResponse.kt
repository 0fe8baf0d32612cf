package app.data

/**
 * The outcome of one network call: the body on success, the body, message and HTTP code of a
 * server error, or the code and message of a call that threw.
 */
sealed class ApiResponse<out T>(open val data: T?, val message: String?, val code: Int?) {

    /**
     * A success never carries a message or a code; both stay null.
     */
    class Success<out T>(override val data: T) : ApiResponse<T>(data, null, null)

    class Error<out T>(data: T?, message: String?, code: Int) : ApiResponse<T>(data, message, code)

    /**
     * Never carries data; the code and the message are both required.
     */
    class Exception<out T>(code: Int, message: String) : ApiResponse<T>(null, message, code)
}
