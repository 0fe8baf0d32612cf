// Stands in for a class of com.google.firebase:firebase-crashlytics (internal API), which no registry here serves.
// Plain: it keeps its state in memory and reports nothing anywhere.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

/** Logs each event through another logger; the timeout is kept, nothing waits here. */
public class BlockingAnalyticsEventLogger implements AnalyticsEventLogger, AnalyticsEventReceiver {
    private final AnalyticsEventLogger logger;
    public final int timeout;
    public final TimeUnit timeUnit;

    public BlockingAnalyticsEventLogger(AnalyticsEventLogger logger, int timeout, TimeUnit timeUnit) {
        this.logger = logger;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        logger.logEvent(name, params);
    }

    /**
     * Empty, unlike Crashlytics, where this ends logEvent's wait early.
     */
    @Override
    public void onEvent(String name, Bundle params) {
    }
}
