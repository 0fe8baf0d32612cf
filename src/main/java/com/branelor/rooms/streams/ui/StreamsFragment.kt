/*
 * Shows posts as a paged list under a tab row whose tabs choose a filter. Selecting a tab stores
 * its index and filter in the view model. Only when the filter differs does it invalidate the data
 * source, so a new paged list arrives through pagedList and submitList. Scrolling writes the first
 * visible position into selectedTabMutable. A collector on postsFlow shows the loading view until
 * a success or error arrives, and on success it announces the translation and redraws that post's
 * row.
 */
package com.branelor.rooms.streams.ui

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseViewModelFragment
import app.ui.BaseViewModel
import base.showStatusSnackbarText
import com.branelor.cleelumwa.R
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.collectLatest
import labels.TypeAttributes
import stream.PostUI
import app.assessment.binding.StreamsBinding
import app.events.ObserverDispatcher
import streams.StreamsAdapter
import rooms.streams.ui.StreamsViewModel
import common.EventObserver
import common.ListUtils
import common.Resource

class StreamsFragment : BaseViewModelFragment<StreamsBinding>() {

    companion object {
        const val ZERO = 0
        const val DEFAULT_INDEX = 0
    }

    lateinit var adapter: StreamsAdapter
    private val viewModel: StreamsViewModel by viewModels { viewModelFactory }

    override fun onCreateHook() {
        // Made here because setupViews attaches it to the list and the scroll and flow handlers
        // read it.
        adapter = StreamsAdapter(viewModel)
        // A page's posts land in the list after the list and its load state are bound: the empty text is bound again then.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = binding.invalidateAll()
        })
    }

    override fun setupViews() {
        binding.root.announceForAccessibility(getString(R.string.title_stream_fragment))
        viewModel.classesLoader.prefetch(3)
        binding.streamsList.adapter = adapter
        // Content changes do not resize the RecyclerView itself.
        binding.streamsList.setHasFixedSize(true)
        binding.streamsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // The cast assumes the list's layout manager is a LinearLayoutManager; any other
                // type throws ClassCastException.
                val lm: LinearLayoutManager = binding.streamsList.layoutManager as LinearLayoutManager
                // Called on every scroll step; with no visible item this is
                // RecyclerView.NO_POSITION (-1), which is stored as is.
                val pos = lm.findFirstVisibleItemPosition()
                viewModel.selectedTabMutable.value = pos
            }
        })

        viewModel.pagedList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // The saved tab is selected before the listener is added, so restoring it does not reset
        // the filter or invalidate the data source.
        val selectedTab = binding.tabLayout.getTabAt(viewModel.selectedTabIndex)
        selectedTab?.select()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewModel.selectedTabIndex = ListUtils.toIndex(tab?.position)
                // filterTypes is indexed by tab position, so it needs an entry for each tab; an
                // index past its end throws.
                viewModel.selectedFilterMutable.value = viewModel.filterTypes[viewModel.selectedTabIndex]
                val filter = viewModel.filterTypes[viewModel.selectedTabIndex]
                // Reselecting a tab whose filter is already active keeps the loaded pages instead
                // of reloading them.
                if (viewModel.dataSourceFactory.filter != filter) {
                    viewModel.dataSourceFactory.filter = filter
                    viewModel.dataSourceFactory.invalidate()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Collection pauses while the view is below STARTED, and collectLatest drops handling of a
        // state once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.postsFlow.collectLatest { state ->
                val isTranslated = state is Resource.Success
                val isError = state is Resource.Error
                if (isTranslated) {
                    val postUi = (state as Resource.Success<PostUI>).data
                    binding.loadingView.visibility = View.GONE
                    showStatusSnackbarText(
                        binding.root,
                        java.lang.String.format(
                            resources.getString(R.string.success_translating_post),
                            TypeAttributes.label(postUi.kind)
                        )
                    )

                    // Locate the translated post among the loaded items
                    val position = adapter.currentList?.indexOfFirst { it.streamId == postUi.streamId }?.takeIf { it >= 0 }
                    // takeIf drops indexOfFirst's -1, so a post not among the loaded items
                    // triggers no redraw.
                    position?.let {
                        // A null item, such as a placeholder, skips the redraw.
                        adapter.getItem(it)?.let { item ->
                            if (item.streamId == postUi.streamId) {
                                // The translated post's row is drawn again, showing the translation or the original.
                                adapter.notifyItemChanged(it)
                            }
                        }
                    }
                }
                // Any state that is neither Success nor Error, such as loading, shows the loading
                // view.
                if (!isError && !isTranslated) {
                    binding.loadingView.visibility = View.VISIBLE
                }
                if (isError) {
                    binding.loadingView.visibility = View.GONE
                }
            }
        }

        viewModel.classesState.observe(viewLifecycleOwner, EventObserver {
            // Each event from classesState retries the paging load.
            viewModel.retryPaging()
        })

        // The class's stream count, as the badges report it, over the posts.
        viewModel.loadState.observe(viewLifecycleOwner, ObserverDispatcher(this, 8))

        // Applies pending binding changes now rather than on the next frame.
        binding.executePendingBindings()
    }

    override fun onBindingReady() {
        binding.viewModel = viewModel
    }

    override fun getLayoutResId() = R.layout.streams_fragment

    override fun getViewModel(): BaseViewModel = viewModel
}
