/*
 * Connects AthleticsViewModel to the games list, the calendar, the bottom menu and the selection
 * label. Each LiveData is observed through a handler built with this fragment and a number, and it
 * is tied to viewLifecycleOwner, so it stops when the view is destroyed. The adapter is created
 * before any observer, because both the paged list observer and the data observer use it.
 */
package com.branelor.media.athletics.ui

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.events.SwitchingObserver
import app.imageedit.MultiHandler
import app.layout.binding.AthleticsBinding
import app.observers.EventObserver
import app.observers.FragmentStateObserver
import app.observers.FragmentUiObserver
import app.observers.ScreenObserver
import app.submit_assignment.support.ClickDispatcher
import app.ui.BaseViewModelFragment
import app.ui.handlers.ObserverDispatcher
import athletics.AthleticsViewModel
import com.branelor.cleelumwa.R

/**
 * The athletics section: its games for the teams and sports chosen, a day picked on the calendar,
 * sharing a game and directions to it.
 */
class AthleticsFragment : BaseViewModelFragment<AthleticsBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Created on first access through getViewModelFactory and scoped to this fragment.
     */
    private val athleticsViewModel: AthleticsViewModel by viewModels { getViewModelFactory() }
    lateinit var adapter: AthleticsListAdapter

    override fun setupViews() {
        adapter = AthleticsListAdapter(athleticsViewModel)
        binding.athleticsList.adapter = adapter
        binding.calendarView.setViewModel(athleticsViewModel)
        binding.bottomNav.setOnMenuItemClickListener(MultiHandler(this, 1))
        binding.selectionLabel.setOnClickListener(ClickDispatcher(this, 6))

        athleticsViewModel.section.observe(viewLifecycleOwner, SwitchingObserver(this, 6))
        athleticsViewModel.selectedTeams.observe(viewLifecycleOwner, FragmentStateObserver(this, 6))
        athleticsViewModel.calendarState.observe(viewLifecycleOwner, FragmentUiObserver(this, 4))
        // The adapter diffs each new paged list against the previous one.
        athleticsViewModel.pagedList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // The games can land after their load's state: the empty state follows the first ones in
        // and the last ones out too.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // An insert counts only at position 0 (for example, the first page arriving in an
            // empty list), and a removal counts only when the list ends with no rows. The current
            // networkState then goes through the same dispatcher, number 6, that the networkState
            // observer below uses, so both paths set the empty state the same way.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = follow(positionStart == 0)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = follow(adapter.itemCount == 0)
            // Does nothing before networkState has its first value.
            private fun follow(changed: Boolean) {
                val state = athleticsViewModel.networkState.value
                if (changed && state != null) ObserverDispatcher(this@AthleticsFragment, 6).onChanged(state)
            }
        })
        athleticsViewModel.networkState.observe(viewLifecycleOwner, ObserverDispatcher(this, 6))
        athleticsViewModel.shareGame.observe(viewLifecycleOwner, EventObserver(this, 5))
        athleticsViewModel.directions.observe(viewLifecycleOwner, ScreenObserver(this, 5))
    }

    public override fun getViewModel(): AthleticsViewModel = athleticsViewModel

    override fun getLayoutResId(): Int = R.layout.athletics_fragment
}
