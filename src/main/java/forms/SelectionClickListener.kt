package forms

import android.view.View
import android.widget.CompoundButton
import formsui.OptionUi

/** A click on a multi-select row: the adapter's owner adds or removes that option. */
class SelectionClickListener(
    private val adapter: OptionsAdapter,
    private val item: OptionUi,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // As on a one-choice row: the box shows its item until the new list rebinds the rows it changes
        (view as CompoundButton).isChecked = item.isSelected
        // Reports the option as bound; the owner adds or removes it and sends the list that
        // rechecks the box.
        adapter.onItemClick(item)
    }
}
