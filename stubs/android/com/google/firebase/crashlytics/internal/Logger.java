// Stands in for a class of com.google.firebase:firebase-crashlytics (internal API), which no registry here serves.
// Plain: it keeps its state in memory and reports nothing anywhere.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {
    private static final Logger DEFAULT_LOGGER = new Logger("FirebaseCrashlytics");

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger() {
        return DEFAULT_LOGGER;
    }

    public void d(String text) {
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, text, null);
    }

    public void w(String text) {
        if (Log.isLoggable(tag, Log.WARN)) Log.w(tag, text, null);
    }
}
