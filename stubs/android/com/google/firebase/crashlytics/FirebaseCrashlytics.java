// Stands in for com.google.firebase.crashlytics.FirebaseCrashlytics (com.google.firebase:firebase-crashlytics),
// which no registry here serves. Plain: it keeps its settings in memory so the app runs, and reports
// nothing anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new ConcurrentHashMap<>();

    private volatile boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A key and value that a crash report would carry. */
    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    /**
     * Memory only here; Crashlytics persists it and applies it from the next run.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** A line a crash report would carry; here it goes to the device log only. */
    public void log(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    /** A non-fatal exception a crash report would carry; here it goes to the device log only. */
    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "Non-fatal exception", throwable);
    }
}
