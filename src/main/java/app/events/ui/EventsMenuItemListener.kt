/*
 * Handles the events toolbar menu. The filter entry opens a bottom sheet seeded with the mapped
 * filters and the current selection, and the sheet reports back to the view model. The calendar
 * entry flips calendar visibility. Every click is reported as handled.
 */
package app.events.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.filters.FiltersBottomSheet
import com.branelor.cleelumwa.R
import com.branelor.media.events.ui.EventsFragment

class EventsMenuItemListener(private val fragment: EventsFragment) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.events_filter -> {
                // Falls back to -1 when no filter is selected, and that value is passed as the
                // sheet's selected id.
                val selectedFilter = fragment.viewModel.selectedFilter.value?.id?.toLong() ?: -1L
                val fm = fragment.parentFragmentManager
                // Yields an empty array when filtersList has not been filled yet.
                val filters = fragment.viewModel.filtersList
                    .value
                    ?.map { fragment.viewModel.mapper.map(it.id, it.name) }
                    .orEmpty()

                val filterBottomSheet = FiltersBottomSheet().apply {
                    onFilterSelected = { id -> fragment.viewModel.selectFilterById(id) }
                    // Dismissing posts a null selection, because selectFilterById matches nothing
                    // for a null id.
                    onDismiss = { fragment.viewModel.selectFilterById(null) }

                    arguments = (Bundle().apply {
                        putSerializable("filters", filters.toTypedArray())
                        putLong("selected_filter_id", selectedFilter)
                    })
                }

                filterBottomSheet.show(fm, FiltersBottomSheet::class.java.simpleName)
            }
            R.id.menu_calendar -> {
                fragment.viewModel.apply {
                    // Flips the first flag and sets the second to true, so (false, false) becomes
                    // (true, true). A null current value posts null.
                    calendarVisibilityMutable.postValue(
                        calendarVisibility.value?.let { Pair(!it.first, true) }
                    )
                }
            }
        }

        return true
    }
}
