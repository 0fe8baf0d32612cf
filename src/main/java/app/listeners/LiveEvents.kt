package app.listeners

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import common.Event
import common.Resource

/**
 * A status text the main screen shows (as a string resource id); show() posts it as a success.
 */
class StatusEvent : MutableLiveData<Resource<Int>>() {
    /**
     * postValue, so this can be called from any thread; of several posts before the main thread
     * runs, only the last arrives.
     */
    fun show(@StringRes message: Int) = postValue(Resource.Success(message))
}

/**
 * A signal handled once: trigger() posts the value in an Event, call() posts Unit.
 */
class SignalEvent : MutableLiveData<Event<Any>>() {
    /**
     * Posted, not set, so any thread may trigger.
     */
    fun trigger(value: Any) = postValue(Event(value))

    fun call() = trigger(Unit)
}
