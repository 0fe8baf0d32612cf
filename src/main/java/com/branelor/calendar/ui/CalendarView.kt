/*
 * Shows calendar months in a ViewPager2 fed by a BaseCalendarViewModel, and serves as its own
 * LifecycleOwner so LiveData observation follows window attachment. setViewModel builds the
 * adapter and observers: months_ lists go to the adapter and yearLive values move the pager. Page
 * selections write the month title to selectedDateSource and, near either end, load an adjacent
 * year on the IO dispatcher. Detaching drops to CREATED and removes observers; reattaching moves
 * to RESUMED and observes again.
 */
package com.branelor.calendar.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import calendar.ui.BaseCalendarViewModel
import calendar.ui.CalendarMonth
import calendar.ui.CalendarMonthAdapter
import databinding.CalendarViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CalendarView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet), LifecycleOwner {
    @JvmField
    val binding: CalendarViewBinding
    /**
     * Created by setViewModel; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CalendarMonthAdapter
    /**
     * Tells a reattach apart from the first attach in onAttachedToWindow.
     */
    private var wasDetached = false
    private val lifecycleRegistry = LifecycleRegistry(this)

    private lateinit var viewModel: BaseCalendarViewModel

    init {
        // Attaching to this view puts the layout's children directly inside this ConstraintLayout,
        // and the owner lets binding expressions observe LiveData.
        binding = CalendarViewBinding.inflate(LayoutInflater.from(context), this, true)
            .apply {
                lifecycleOwner = this@CalendarView
            }
        clipChildren = false
        clipToPadding = false

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position 0 or below returns early, so the first page neither updates the title
                // nor triggers a load.
                if (position <= 0) return
                viewModel.apply {
                    months_.value?.let { monthList: List<CalendarMonth> ->
                        monthList[position].let { newMonth ->
                            selectedDateSource.value = newMonth.title
                            // Near either end of the pager, load the neighbouring year
                            when {
                                // Text before the first dash is parsed as the year, so a month in
                                // year N loads N - 1; with 60 months, positions 1 to 11 take this
                                // branch.
                                position < 12 -> {
                                    val year = newMonth.yearMonth
                                        .split("-")
                                        .first()
                                        .toInt() - 1
                                    viewModelScope.launch(Dispatchers.IO) {
                                        loadPastYear(year)
                                    }
                                }

                                // With 60 months, positions 49 to 59 land here; on a list under 24
                                // months a position can meet both tests and the past-year branch
                                // wins.
                                position > monthList.size - 12 -> {
                                    val year = newMonth.yearMonth
                                        .split("-")
                                        .first()
                                        .toInt() + 1
                                    viewModelScope.launch(Dispatchers.IO) {
                                        loadFutureYear(year)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        // Observers added while INITIALIZED stay inactive until onAttachedToWindow moves the state
        // to STARTED.
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (wasDetached) {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            wasDetached = false
            binding.lifecycleOwner = this
            // Re-adds the observers that onDetachedFromWindow removed, only once setViewModel has
            // run.
            if (::viewModel.isInitialized) observeViewModel()
        } else {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        wasDetached = true
        // Dropping to CREATED stops LiveData updates while off-window; the observers are removed so
        // the view model does not hold this view, and are added again on reattach.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        binding.lifecycleOwner = null
        if (::viewModel.isInitialized) {
            viewModel.months_.removeObservers(this)
            viewModel.yearLive.removeObservers(this)
        }
    }

    fun setViewModel(viewModel: BaseCalendarViewModel) {
        this.viewModel = viewModel
        binding.viewModel = viewModel
        // Built before observeViewModel because the months_ observer submits lists to it.
        adapter = CalendarMonthAdapter(viewModel)
        binding.viewPager.adapter = adapter

        observeViewModel()
    }

    private fun observeViewModel() {
        // Removing first keeps a single observer of each from this owner when called again.
        viewModel.months_.removeObservers(this)
        viewModel.yearLive.removeObservers(this)
        viewModel.months_.observe(this) { months ->
            adapter.submitList(months)
        }
        viewModel.yearLive.observe(this) {
            // The pager jumps to the current month's position without animation.
            binding.viewPager.setCurrentItem(it, false)
            requestLayout()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
