/*
 * Hosts the home screen. It binds HomeViewModel to the layout, routes that view model's error and
 * UI-state streams to observer objects, and turns pull-to-refresh into a listener call. Tab taps
 * are forwarded to an activity-scoped view model. As a HomeTabs.Listener it also selects a tab by
 * index when asked.
 */
package com.branelor.app.home.ui

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.branelor.cleelumwa.R
import app.dining.DiningListenerAdapter
import app.home.HomePageAdapter
import app.home.HomeTabs
import app.home.HomeUiStateObserver
import app.home.HomeViewModel
import app.listeners.MainActivityViewModel
import app.ui.handlers.ObserverDispatcher
import app.ui.BaseViewModelFragment
import app.layout.binding.HomeFragmentBinding
import calendar.CalendarEvent
import calendar.CalendarEventType
import com.google.android.material.tabs.TabLayout

class HomeFragment : BaseViewModelFragment<HomeFragmentBinding>(), HomeTabs.Listener {

    // Named apart on the JVM from getViewModel(), which Java observers call.
    @get:JvmName("requireHomeViewModel")
    val viewModel: HomeViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the host activity, so section picks reach the same MainActivityViewModel instance
     * that other fragments in that activity obtain.
     */
    private val sharedViewModel: MainActivityViewModel by activityViewModels { viewModelFactory }

    private var pageAdapter: HomePageAdapter? = null

    public override fun getViewModel(): HomeViewModel = viewModel

    override fun onCreateHook() {}

    override fun getLayoutResId() =
        R.layout.home_fragment

    override fun onBindingReady() {
        binding.viewModel = viewModel
    }

    override fun setupViews() {
        viewModel.onError.observe(viewLifecycleOwner, ObserverDispatcher(this, 1))
        viewModel.uiState.observe(viewLifecycleOwner, HomeUiStateObserver(this, 0))
        binding.swipeRefreshLayout.setOnRefreshListener(DiningListenerAdapter(this))
        // A section's tab opens that section as the sections menu's row does; the home's own tab stays here.
        binding.homeTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A tab whose tag is not a CalendarEvent, or is a HOME event, is ignored.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.tag as? CalendarEvent)?.takeIf { it.type != CalendarEventType.HOME }?.let { sharedViewModel.onSectionClicked(it) }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * getTabAt returns null for an index out of range (for example 5 when there are 3 tabs), and
     * then nothing happens. Selecting an unselected tab fires onTabSelected above, while selecting
     * one that is already selected fires onTabReselected instead.
     */
    override fun selectTab(newIndex: Int) {
        val tab = binding.homeTabs.getTabAt(newIndex)
        tab?.let { it.select() }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
