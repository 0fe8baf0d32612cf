/*
 * Shows the combined feed in a RecyclerView driven by CombinedFeedViewModel, and handles a
 * subscribe-to-schools prompt. onCreateHook builds the adapter and registers a data observer on
 * it; setupViews later attaches that adapter, a divider and the toolbar menu handler, and ties the
 * view model's streams to observer objects bound to the view lifecycle. The prompt methods share
 * three nullable fields for the button, its animator and its tooltip, and each call on a field
 * that is still null does nothing.
 */
package com.branelor.app.home.combined.ui

import android.animation.Animator
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.branelor.cleelumwa.R
import app.events.CombinedFeedAdapter
import app.events.ObserverDispatcher
import app.events.CombinedFeedMenuHandler
import app.events.CombinedFeedViewModel
import app.events.SwitchingObserver
import app.events.ViewStateObserver
import app.events.ViewUpdateObserver
import app.ui.BaseViewModelFragment
import app.listeners.ActionObserver
import app.menu.schools.ActionClickListener
import app.layout.binding.CombinedFeedBinding

class CombinedFeedFragment : BaseViewModelFragment<CombinedFeedBinding>() {
    /**
     * Renaming the JVM getter keeps the property from clashing with the getViewModel() override
     * below, which returns this same instance.
     */
    @get:JvmName("requireCombinedFeedViewModel")
    val viewModel: CombinedFeedViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in onCreateHook; setupViews attaches it, so reading it before onCreateHook has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CombinedFeedAdapter

    public override fun getViewModel(): CombinedFeedViewModel = viewModel

    override fun onCreateHook() {
        adapter = CombinedFeedAdapter(viewModel)
        // The first page can land after its load's state: the empty state follows it too.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Position 0 means rows were inserted at the top, such as a first page going into
                // an empty list. The current feedState value is read when the callback runs, so it
                // is null if no state has been posted yet.
                if (positionStart == 0) SwitchingObserver(this@CombinedFeedFragment, 0).onChanged(viewModel.feedState.value)
            }
        })
    }

    override fun getLayoutResId(): Int = R.layout.combined_feed_fragment

    override fun setupViews() {
        binding.viewModel = viewModel

        binding.recyclerView.adapter = adapter
        binding.toolBar.setOnMenuItemClickListener(CombinedFeedMenuHandler(this))

        // If the divider drawable cannot be found, the decoration keeps its default drawable from
        // the theme.
        val dividerItemDecoration = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.divider)
            ?.let { dividerItemDecoration.setDrawable(it) }
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and a recreated view registers a fresh set.
        viewModel.section.observe(
            viewLifecycleOwner,
            ViewUpdateObserver(this, 0)
        )
        viewModel.selectedFilter.observe(
            viewLifecycleOwner,
            ViewStateObserver(this, 0)
        )
        viewModel.pagedList.observe(
            viewLifecycleOwner,
            ObserverDispatcher(this, 0)
        )
        viewModel.feedState.observe(
            viewLifecycleOwner,
            SwitchingObserver(this, 0)
        )

        // The subscribe-to-schools prompt: offered while the district has several schools and the
        // button was never tapped; a tap opens the choose-your-schools dialog.
        subscribeButton = binding.subscribeButton
        binding.subscribeButton.setOnClickListener(ActionClickListener(this, 0))
        // subscribeButton is stored above, before either listener is attached, so from then on the
        // prompt methods reach a non-null button.
        viewModel.subscribePromptEnabled.observe(viewLifecycleOwner, ActionObserver(this, 1))
    }

    /** The prompt's button, its running animation (ActionRunnable kind 0) and its tooltip. */
    var subscribeButton: View? = null
    /**
     * Never assigned in this class; while it stays null, the start and cancel calls below do
     * nothing.
     */
    var subscribeAnimator: Animator? = null
    /**
     * Stays null until startSubscribeAnimation assigns it, so showing or dismissing the tooltip
     * before then has no effect.
     */
    var subscribeTooltip: View? = null

    fun getFeedViewModel(): CombinedFeedViewModel = viewModel

    /** Runs the prompt animation, then points the tooltip at the button. */
    fun startSubscribeAnimation() {
        subscribeAnimator?.start()
        // The tooltip field is only filled here, so it must be set before showSubscribeTooltip
        // reads it on the next line.
        subscribeTooltip = binding.subscribeTooltip
        showSubscribeTooltip()
    }

    fun showSubscribeTooltip() {
        subscribeTooltip?.visibility = View.VISIBLE
    }

    fun dismissSubscribeTooltip() {
        subscribeTooltip?.visibility = View.GONE
    }

    /** After a tap the prompt goes for good (the tap is kept in the preferences). */
    fun hideSubscribePrompt() {
        // The animation is cancelled before the button is hidden, and the tooltip is dismissed
        // through its field, which does nothing if the tooltip was never shown.
        subscribeAnimator?.cancel()
        subscribeButton?.visibility = View.GONE
        dismissSubscribeTooltip()
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_STATE = 0
        const val REQUEST_ID = 0
    }
}
