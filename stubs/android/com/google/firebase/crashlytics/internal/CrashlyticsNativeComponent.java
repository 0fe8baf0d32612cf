// Stands in for a class of com.google.firebase:firebase-crashlytics (internal API), which no registry here serves.
// Plain: the native crash component, which this host never provides.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
    boolean hasCrashDataForSession(String sessionId);
}
