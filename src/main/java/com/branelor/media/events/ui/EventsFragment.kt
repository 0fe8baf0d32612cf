/*
 * Holds EventsViewModel in a public field that the refresh action and the observer classes read.
 * onCreateHook fills that field and calls loadData, onBindingReady attaches the adapter, the menu
 * and the calendar, and setupViews subscribes the observers. getViewModel, the adapter and every
 * observer read the lateinit field, so none of them may run before onCreateHook, or an
 * UninitializedPropertyAccessException is thrown.
 */
package com.branelor.media.events.ui

import androidx.fragment.app.viewModels
import app.events.SwitchingObserver
import app.events.ViewStateObserver
import app.events.ui.EventsListAdapter
import app.events.ui.EventsMenuItemListener
import app.events.ui.EventsViewModel
import app.filters.LiveDataObserver
import app.listeners.ActionObserver
import app.observers.FragmentStateObserver
import app.observers.FragmentUiObserver
import app.ui.BaseViewModelFragment
import app.ui.events.FragmentRefreshAction
import com.branelor.cleelumwa.R
import eventsbinding.EventsFragmentBinding

/**
 * The events section: the events of the section's calendars page by page, a calendar filter, and
 * a month calendar to list one day's events.
 */
class EventsFragment : BaseViewModelFragment<EventsFragmentBinding>(), FragmentRefreshAction.FragmentHost {

    /**
     * A lazy delegate scoped to this fragment; onCreateHook copies its value into the field below.
     */
    private val eventsViewModel by viewModels<EventsViewModel> { getViewModelFactory() }

    // A field, as the refresh action and the observers read it.
    @get:JvmName("requireEventsViewModel")
    lateinit var viewModel: EventsViewModel

    lateinit var adapter: EventsListAdapter

    override fun getLayoutResId(): Int = R.layout.events_fragment

    public override fun getViewModel(): EventsViewModel = viewModel

    override fun onCreateHook() {
        viewModel = eventsViewModel
        // loadData is called here, before the views are set up, and its results reach the
        // observers that setupViews adds later.
        viewModel.loadData()
    }

    override fun onBindingReady() {
        // The adapter is given the RecyclerView as well as the view model.
        adapter = EventsListAdapter(viewModel, binding.recyclerView)
        binding.recyclerView.adapter = adapter
        binding.toolbar.setOnMenuItemClickListener(EventsMenuItemListener(this))
        binding.calendarView.setViewModel(viewModel)
    }

    override fun setupViews() {
        viewModel.districtLiveData.observe(viewLifecycleOwner, ViewStateObserver(this, 6))
        viewModel.selectedFilter.observe(viewLifecycleOwner, LiveDataObserver(this, 5))
        viewModel.calendarVisibility.observe(viewLifecycleOwner, FragmentStateObserver(this, 7))
        // The paged list goes through SwitchingObserver, not straight to submitList.
        viewModel.pagedList.observe(viewLifecycleOwner, SwitchingObserver(this, 7))
        viewModel.selectedEvent.observe(viewLifecycleOwner, ActionObserver(this, 6))
        viewModel.eventClick.observe(viewLifecycleOwner, FragmentUiObserver(this, 5))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
