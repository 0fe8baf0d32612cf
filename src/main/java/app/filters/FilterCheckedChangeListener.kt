package app.filters

import android.view.View
import com.google.android.material.chip.ChipGroup
import model.IdName

/**
 * A checked chip selects the filter at its index; unchecking every chip clears the filter.
 */
class FilterCheckedChangeListener(
    private val sheet: FiltersBottomSheet,
    private val filters: Array<IdName>
) : ChipGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // NO_ID arrives when no chip is left checked.
        if (checkedId == View.NO_ID) {
            sheet.onDismiss?.invoke()
            return
        }
        // The chip's index among the group's children picks the filter, so the chips must be added
        // in the order of filters.
        val index = group.indexOfChild(group.findViewById(checkedId))
        sheet.viewModel.mutableSelectedLong.value = filters[index].id
    }
}
