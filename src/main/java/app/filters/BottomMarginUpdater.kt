/*
 * Sets the filter chip group's bottom margin to the done button root's height, so it must run
 * after layout, when that height is measured.
 */
package app.filters

import android.view.ViewGroup
import filtersbinding.FiltersDialogDoneButtonBinding

class BottomMarginUpdater(
    val filtersFragment: FiltersBottomSheet,
    val doneButtonBinding: FiltersDialogDoneButtonBinding
) : Runnable {

    override fun run() {
        val layoutParams =
            filtersFragment.binding.cgFilters.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = doneButtonBinding.root.height
        // Assigning layoutParams again makes the view apply the new margin.
        filtersFragment.binding.cgFilters.layoutParams = layoutParams
    }
}
