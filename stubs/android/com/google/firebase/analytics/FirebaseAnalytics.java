// Stands in for com.google.firebase.analytics.FirebaseAnalytics (com.google.firebase:firebase-analytics),
// which no registry here serves. Plain: it keeps its settings in memory so the app runs, and sends
// nothing anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private boolean analyticsCollectionEnabled = true;

    private Bundle defaultEventParameters;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Memory only here; Firebase persists this across app sessions.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        analyticsCollectionEnabled = enabled;
    }

    /** Parameters attached to every event logged afterwards; null clears them. */
    public void setDefaultEventParameters(Bundle parameters) {
        defaultEventParameters = parameters == null ? null : new Bundle(parameters);
    }
}
