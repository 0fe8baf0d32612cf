package com.branelor.app.home.ui

import androidx.fragment.app.viewModels
import com.branelor.cleelumwa.R
import app.dining.DiningListenerAdapter
import app.home.HomePageAdapter
import app.home.HomeTabs
import app.home.HomeUiStateObserver
import app.home.HomeViewModel
import app.ui.handlers.ObserverDispatcher
import app.ui.BaseViewModelFragment
import app.layout.binding.HomeFragmentBinding

class HomeFragment : BaseViewModelFragment<HomeFragmentBinding>(), HomeTabs.Listener {

    // Named apart on the JVM from getViewModel(), which Java observers call.
    @get:JvmName("requireHomeViewModel")
    val viewModel: HomeViewModel by viewModels { viewModelFactory }

    private var pageAdapter: HomePageAdapter? = null

    public override fun getViewModel(): HomeViewModel = viewModel

    override fun onCreateHook() {}

    override fun getLayoutResId() =
        R.layout.home_fragment

    override fun onBindingReady() {
        binding.viewModel = viewModel
    }

    override fun setupViews() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed while
        // the fragment stays alive.
        viewModel.onError.observe(viewLifecycleOwner, ObserverDispatcher(this, 1))
        viewModel.uiState.observe(viewLifecycleOwner, HomeUiStateObserver(this, 0))
        binding.swipeRefreshLayout.setOnRefreshListener(DiningListenerAdapter(this))
    }

    /**
     * An index with no matching tab gives null from getTabAt and is ignored, so out-of-range
     * values leave the current selection unchanged.
     */
    override fun selectTab(newIndex: Int) {
        val tab = binding.homeTabs.getTabAt(newIndex)
        tab?.let { it.select() }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
