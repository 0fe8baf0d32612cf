package forms

import android.view.View
import formsui.OptionUi

/** A click on a multi-select row: the adapter's owner adds or removes that option. */
class SelectionClickListener(
    private val adapter: OptionsAdapter,
    private val item: OptionUi,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onItemClick(item)
    }
}
