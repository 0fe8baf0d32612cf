package logging

import timber.log.Timber

/**
 * The app's log calls, written to Timber's planted trees.
 */
object Logger {
    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    /**
     * Logs at info level, the same as info.
     */
    @JvmStatic
    fun log(message: String) = Timber.i(message)

    @JvmStatic
    fun error(message: String) = Timber.e(message)
}
