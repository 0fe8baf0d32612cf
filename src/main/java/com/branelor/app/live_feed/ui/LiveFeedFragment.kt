/*
 * Shows the live feed in a RecyclerView. LiveFeedViewModel supplies errors, fragment state, the
 * displayed items and a no-content flag, each routed to an observer object bound to the view
 * lifecycle. setupViews creates the adapter itself, so every new view gets a new adapter along
 * with a divider and a toolbar filter handler. A data observer on the adapter replays the
 * displayed-items handling when rows land at the top or the list becomes empty.
 */
package com.branelor.app.live_feed.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.branelor.cleelumwa.R
import app.ui.BaseViewModel
import app.ui.BaseViewModelFragment
import app.layout.binding.LiveFeedBinding
import app.observers.EventObserver
import app.observers.FilterMenuClickListener
import app.observers.FragmentStateObserver
import app.observers.FragmentUiObserver
import app.observers.LiveFeedAdapter
import app.observers.LiveFeedViewModel
import app.observers.ScreenObserver

class LiveFeedFragment : BaseViewModelFragment<LiveFeedBinding>() {

    @get:JvmName("requireLiveFeedViewModel")
    val viewModel: LiveFeedViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in setupViews; any access before setupViews has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: LiveFeedAdapter

    public override fun getViewModel(): LiveFeedViewModel = viewModel

    override fun onBindingReady() {
        binding.viewModel = viewModel
    }

    override fun getLayoutResId(): Int = R.layout.live_feed_fragment

    override fun setupViews() {
        viewModel.onError.observe(viewLifecycleOwner, FragmentUiObserver(this, 0))
        // The adapter must exist before it is attached and before the data observer is registered
        // on it below.
        adapter = LiveFeedAdapter(viewModel)
        val divider = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        // If the drawable lookup returns null, the decoration keeps its default theme drawable.
        ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let { drawable ->
            divider.setDrawable(drawable)
        }
        binding.recyclerView.addItemDecoration(divider)
        binding.recyclerView.adapter = adapter
        binding.toolBar.setOnMenuItemClickListener(FilterMenuClickListener(this))
        viewModel.fragmentState.observe(viewLifecycleOwner, FragmentStateObserver(this, 0))
        viewModel.displayedItems.observe(viewLifecycleOwner, EventObserver(this, 0))
        // The first page, or a list left empty (a filter with no posts), can land after its load's
        // state: the list or the empty text follows it too.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // The displayedItems value is read when the callback runs, so it is null if
                // nothing has been posted yet.
                if (positionStart == 0) EventObserver(this@LiveFeedFragment, 0).onChanged(viewModel.displayedItems.value)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                // This checks the adapter's total count after the removal, not the removed range.
                // Removing 3 of 3 rows leaves 0 and triggers the replay, while removing 2 of 5
                // leaves 3 and does nothing.
                if (adapter.itemCount == 0) EventObserver(this@LiveFeedFragment, 0).onChanged(viewModel.displayedItems.value)
            }
        })
        viewModel.noContent.observe(viewLifecycleOwner, ScreenObserver(this, 0))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
