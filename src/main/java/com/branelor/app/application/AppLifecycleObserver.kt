/*
 * Receives the whole app's ON_STOP and ON_START events, as BlackHatApplication adds it to
 * ProcessLifecycleOwner's lifecycle.
 */
package com.branelor.app.application

import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Lifecycle

class AppLifecycleObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
    }
}
