package forms

import android.view.View
import formsui.OptionUi

/** A click on a one-choice option row: the adapter's owner chooses that option. */
class OptionClickListener(
    private val adapter: OptionsAdapter,
    private val item: OptionUi,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onItemClick(item)
    }
}
