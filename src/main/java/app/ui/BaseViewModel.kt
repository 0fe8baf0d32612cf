package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import common.Event

abstract class BaseViewModel : ViewModel() {

    private val mutableEvents = MutableLiveData<Event<NavEvent>>()
    // Named apart on the JVM from the calendar view models' getEvents() (their filters).
    @get:JvmName("getNavEvents")
    val events : LiveData<Event<NavEvent>> = mutableEvents

    /** Keeps what the screen has typed when it is left; screens with drafts override it. */
    open fun saveDraft() {}

    fun navigate(directions: NavDirections){
        // Each navigation is wrapped in a new Event, so observers can tell a fresh navigation
        // apart from a redelivered value.
        mutableEvents.setValue(Event(NavEvent.To(directions)))
    }
}
