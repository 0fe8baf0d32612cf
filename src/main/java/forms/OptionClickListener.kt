package forms

import android.view.View
import android.widget.CompoundButton
import formsui.OptionUi

/** A click on a one-choice option row: the adapter's owner chooses that option. */
class OptionClickListener(
    private val adapter: OptionsAdapter,
    private val item: OptionUi,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The tap ticks the radio button by itself; the row keeps showing its item, and the new list
        // rebinds the rows it changes (a row whose item stays the same is not rebound and kept the tick)
        (view as CompoundButton).isChecked = item.isSelected
        // Reports the option as this row was bound; the owner's new list decides what shows as
        // chosen.
        adapter.onItemClick(item)
    }
}
