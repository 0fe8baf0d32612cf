package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.Event

abstract class BaseViewModel : ViewModel() {

    private val mutableEvents = MutableLiveData<Event<NavEvent>>()
    val events : LiveData<Event<NavEvent>> = mutableEvents

    fun navigate(directions: c1.u_2){
        // Each navigation is wrapped in a new Event, so observers can tell a fresh navigation
        // apart from a redelivered value.
        mutableEvents.l(Event(NavEvent.To(directions)))
    }
}
