// Stands in for a class of com.google.firebase:firebase-crashlytics (internal API), which no registry here serves.
// Plain: it keeps its state in memory and reports nothing anywhere.
package com.google.firebase.crashlytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

/** Hands analytics events to the breadcrumb receiver, or to the Crashlytics-origin one for "clx" events. */
public class CrashlyticsAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public AnalyticsEventReceiver breadcrumbEventReceiver;
    public AnalyticsEventReceiver crashlyticsOriginEventReceiver;

    @Override
    public void onMessageTriggered(int id, Bundle extras) {
        if (extras == null) return;
        String name = extras.getString("name");
        if (name == null) return;
        Bundle params = extras.getBundle("params");
        AnalyticsEventReceiver receiver = "clx".equals(extras.getString("_o")) ? crashlyticsOriginEventReceiver : breadcrumbEventReceiver;
        if (receiver != null) receiver.onEvent(name, params == null ? new Bundle() : params);
    }
}
