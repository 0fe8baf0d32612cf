package common

import android.util.Log
import com.orhanobut.logger.LogAdapter

/**
 * Logger's adapter for the app: prints through android.util.Log when [loggable] is true.
 */
class AppLogAdapter(private val loggable: Boolean) : LogAdapter {

    /**
     * One flag, fixed at construction, turns all logging on or off whatever the priority or tag.
     */
    override fun isLoggable(priority: Int, tag: String?): Boolean = loggable

    override fun log(priority: Int, tag: String?, message: String) {
        Log.println(priority, tag, message)
    }
}
