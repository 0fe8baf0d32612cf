// Stands in for a class of com.google.firebase:firebase-crashlytics (internal API), which no registry here serves.
// Plain: the executor its task continuations run on (the calling thread).
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.Executor;

public final class Utils {
    public static final Executor TASK_CONTINUATION_EXECUTOR_SERVICE = Runnable::run;

    private Utils() {
    }
}
