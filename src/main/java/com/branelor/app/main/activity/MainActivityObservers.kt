package com.branelor.app.main.activity

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.events.ObserverDispatcher
import app.events.SwitchingObserver
import app.events.ViewStateObserver
import app.events.ViewUpdateObserver
import app.filters.LiveDataObserver
import app.listeners.ActionObserver
import app.listeners.ViewClickListener
import app.observers.EventObserver
import app.observers.FragmentStateObserver
import app.observers.FragmentUiObserver
import app.observers.ScreenObserver
import app.ui.handlers.AppViewModel
import calendar.CalendarEventType

/**
 * The main screen's cases of the shared observers, each registered with its kind. Called at the
 * end of onPostBind once these observer classes are in the build.
 */
fun MainActivity.registerObservers() {
    // Each observer gets this activity and its kind, which picks the case it runs.
    mainViewModel.isLoading.observe(this, LiveDataObserver(this, 1))
    mainViewModel.termsEvent.observe(this, ViewStateObserver(this, 1))
    mainViewModel.userState.observe(this, ViewUpdateObserver(this, 1))
    // organizationDets is a flow; asLiveData ties its collection to this activity's lifecycle.
    mainViewModel.organizationDets.asLiveData().observe(this, ObserverDispatcher(this, 1))
    mainViewModel.contentPageState.observe(this, FragmentUiObserver(this, 1))
    mainViewModel.readyState.observe(this, ActionObserver(this, 0))
    mainViewModel.featureFlag.observe(this, SwitchingObserver(this, 1))
    // The bottom menu: in rooms mode the current class's section menu (EventObserver k1), else the shell's.
    val bottomMenuClick = ViewClickListener(this, 0)
    // With the mode switch on, the click fires dialogEvent instead of the shell's menu listener.
    binding.bottomMenu.setOnClickListener { if (binding.modeSwitch.isChecked) mainViewModel.dialogEvent.value = Unit else bottomMenuClick.onClick(it) }
    mainViewModel.navigationEvent.observe(this, FragmentStateObserver(this, 1))
    mainViewModel.dialogEvent.observe(this, EventObserver(this, 1))
    mainViewModel.messageEvent.observe(this, ScreenObserver(this, 1))
    // The toolbar's menu button opens the sections menu (FragmentStateObserver k1).
    binding.toolbar.setNavigationOnClickListener { mainViewModel.navigationEvent.value = Unit }
    // A push's open_notifications_section opens the school's notifications once the school is shown
    // (onSectionSelected clears the flag).
    mainViewModel.organizationDets.asLiveData().observe(this) { school ->
        if (openNotificationsSection && school.sections.any { it.type == CalendarEventType.NOTIFICATIONS }) {
            // Called only when the school has a notifications section; otherwise the flag stays
            // set.
            onSectionSelected(CalendarEventType.NOTIFICATIONS)
        }
    }
    // The view model comes from this activity and the same factory, so it is the activity-scoped
    // instance.
    ViewModelProvider(this, viewModelFactory)[AppViewModel::class.java].wardsShown
        .observe(this, app.ui.handlers.ObserverDispatcher(this, 2))
}
