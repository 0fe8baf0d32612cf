package app.submit_assignment.support

import android.os.Bundle

/**
 * Checks shared by the hand-written Safe Args classes.
 */
object ArgsHelper {
    /** Whether [bundle] carries [key]; its class loader is set to the args class's first. */
    @JvmStatic
    fun hasRequiredArg(bundle: Bundle, name: String, argsClass: Class<*>, key: String): Boolean {
        // Set before reading, so Parcelable arguments unparcel with a class loader that knows
        // their classes.
        bundle.classLoader = argsClass.classLoader
        return bundle.containsKey(key)
    }
}
