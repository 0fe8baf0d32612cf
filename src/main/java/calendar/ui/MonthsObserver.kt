package calendar.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import common.Resource
import pages.PageWrapper

/**
 * Puts one year's dates that have events into the view model's map once they load, and then stops
 * following that year's source.
 */
class MonthsObserver(
    private val viewModel: BaseCalendarViewModel,
    private val source: LiveData<Resource<PageWrapper<String>>>,
    private val year: Int
) : Observer<Resource<PageWrapper<String>>> {

    override fun onChanged(value: Resource<PageWrapper<String>>) {
        // Loading and Initial carry no final data; only a finished load, success or failure, is
        // recorded.
        if (value is Resource.Loading || value is Resource.Initial) return
        // A failed load still records the year, with an empty list of dates.
        viewModel.monthsByYear.value = viewModel.monthsByYear.value.orEmpty() + (year to value.data?.items.orEmpty())
        // The source is dropped after its first finished result, so later emissions for this year
        // are ignored.
        viewModel.monthsByYear.removeSource(source)
    }
}
