/*
 * Logger that writes to Android's log under one fixed tag, passing each call through isLoggable
 * first. It also acts as a ValueProvider that returns a flag from ProtoRuntime's current instance.
 */
package app.crashreporting;

import android.util.Log;

import app.proto.ProtoRuntime;

public class CrashLogger implements ValueProvider {
    public final static CrashLogger INSTANCE = new CrashLogger();
    public final static CrashLogger TAGGED_INSTANCE = new CrashLogger("FirebaseCrashlytics");

    public CrashLogger(String registry) {
    }

    public CrashLogger() {
    }

    /**
     * Level 4 and above always passes. Lower levels pass only when Android enables the tag for
     * that level, so debug (3) and verbose (2) are normally dropped while warn (5) and error (6)
     * are written.
     */
    public boolean isLoggable(int level) {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }


    public void debug(String context) {
        if (this.isLoggable(3)) {
            Log.d("FirebaseCrashlytics", context, null);
        }
    }

    public void error(String message) {
        if (this.isLoggable(6)) {
            Log.e("FirebaseCrashlytics", message, null);
        }
    }

    public void verbose(String context) {
        if (this.isLoggable(2)) {
            Log.v("FirebaseCrashlytics", context, null);
        }
    }

    public void warn(String message) {
        if (this.isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, null);
        }
    }

    public void warn(String context, Throwable call) {
        if (this.isLoggable(5)) {
            Log.w("FirebaseCrashlytics", context, call);
        }
    }

    @Override
    public Object getValue() {
        FlagSnapshot snapshot = FlagSnapshots.current;
        return ProtoRuntime.INSTANCE.get().getFlag();
    }
}
