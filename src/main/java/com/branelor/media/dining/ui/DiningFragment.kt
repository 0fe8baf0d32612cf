package com.branelor.media.dining.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.dining.DiningAdapter
import app.dining.DiningListenerAdapter
import app.dining.DiningViewModel
import app.events.ViewStateObserver
import app.events.ViewUpdateObserver
import app.menu.schools.FragmentClickListener
import app.ui.BaseBindingFragment
import app.ui.BindingHost
import app.ui.handlers.ObserverDispatcher
import com.branelor.cleelumwa.R
import diningbinding.DiningBinding
import javax.inject.Inject

/**
 * The dining section's menus day by day, filtered by menu, with the disclaimer and the
 * non-discrimination statement link.
 */
class DiningFragment : BaseBindingFragment<DiningBinding>(), BindingHost {

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_ARG = 0
        const val DEFAULT_STATE = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access; the factory must be injected by then or the lateinit read throws.
     */
    val viewModel: DiningViewModel by viewModels { viewModelFactory }
    lateinit var adapter: DiningAdapter

    override fun setupViews() {
        // Made before the observers so submitList has an adapter to fill.
        adapter = DiningAdapter(viewModel)
        binding.diningList.adapter = adapter
        // Each new paged list is handed to the adapter, which diffs it against the shown one.
        viewModel.pagedList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        binding.toolbar.setOnMenuItemClickListener(DiningListenerAdapter(this))
        // The section shown gives the menus to filter by.
        viewModel.organizationSettings.observe(viewLifecycleOwner, ObserverDispatcher(this, 7))
        // A menu picked (or cleared) reloads the list and tints the filter icon.
        viewModel.filterLiveData.observe(viewLifecycleOwner, ViewUpdateObserver(this, 8))
        // The header's disclaimer, or the USDA one when the server gives none.
        viewModel.statement.observe(viewLifecycleOwner, ViewStateObserver(this, 5))
        binding.statement.setOnClickListener(FragmentClickListener(this, 2))
    }

    override fun onBindingReady() {
        // Set here, once the binding exists, so the layout's expressions can read the model.
        binding.viewModel = viewModel
    }

    override fun getLayoutResId(): Int = R.layout.dining_fragment
}
