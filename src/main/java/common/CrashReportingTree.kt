package common

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Sends warnings and errors to crash reporting; lower priorities are dropped.
 */
class CrashReportingTree : Timber.Tree() {

    /**
     * Warnings and errors become log lines, but only errors that carry a throwable are recorded as
     * exceptions.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < Log.WARN) return
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log(message)
        if (t != null && priority >= Log.ERROR) crashlytics.recordException(t)
    }
}
