// Stands in for a class of com.google.firebase:firebase-crashlytics (internal API), which no registry here serves.
// Plain: it keeps the native component once it becomes available, in memory.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponent> availableNativeComponent = new AtomicReference<>(null);

    public boolean hasCrashDataForSession(String sessionId) {
        CrashlyticsNativeComponent component = availableNativeComponent.get();
        return component != null && component.hasCrashDataForSession(sessionId);
    }
}
