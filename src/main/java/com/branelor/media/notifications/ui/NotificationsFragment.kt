/*
 * Shows notifications in a list with pull-to-refresh, using a view model built by the base
 * fragment's factory. The adapter is lateinit, so onCreateHook must run before setupViews. In
 * setupViews, observers feed lists to the adapter, stop the spinner and turn events into
 * navigation.
 */
package com.branelor.media.notifications.ui

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.BaseViewModel
import app.ui.BaseViewModelFragment
import com.branelor.cleelumwa.R
import notifications.NotificationsAdapter
import notifications.NotificationsViewModel
import notificationsbinding.NotificationsFragmentBinding

class NotificationsFragment : BaseViewModelFragment<NotificationsFragmentBinding>() {
    private val viewModel: NotificationsViewModel by viewModels { viewModelFactory }
    lateinit var adapter: NotificationsAdapter

    override fun onCreateHook() {
        adapter = NotificationsAdapter()
    }

    override fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        // Any uiState emission ends the spinner, whatever the state holds.
        viewModel.uiState.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = false }
        viewModel.notifications.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.section.observe(viewLifecycleOwner, app.ui.handlers.ObserverDispatcher(this, 10))
        // Only NavEvent.To content navigates; other event types, or an already handled event, fall
        // through the safe cast and are ignored.
        viewModel.events.observe(viewLifecycleOwner) { (it.getContentIfNotHandled() as? app.ui.NavEvent.To)?.let { e -> findNavController().navigate(e.directions) } }
    }

    override fun onBindingReady() {
        binding.viewModel = viewModel
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun getLayoutResId(): Int = R.layout.notifications_fragment
}
