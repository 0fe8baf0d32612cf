/*
 * One click listener class serves several screens, and kind picks both the action and the type
 * that target is cast to. Kind 0 collapses an assignment row, and kind 1 opens a single-choice
 * language dialog from settings. Kind 2 runs a screen's dismiss callback and closes it. Any other
 * kind reports an action and closes a message options sheet. A target of the wrong type for its
 * kind throws ClassCastException on click.
 */
package app.classwork.ui

import android.os.Bundle
import android.view.View
import app.assessments.submit.ScreenFragment
import model.IdName
import model.IdName as IdNameItem
import app.settings.DismissListener
import app.settings.SelectionListener
import com.branelor.cleelumwa.R
import com.branelor.media.settings.ui.SettingsFragment
import filter.FilterDialogFragment
import java.io.Serializable
import messagethread.ui.MessageOptionsSheet
import messagethread.ui.SheetAction

class ClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as ClassworkListAdapter.AssignmentViewHolder).updateCollapseState()
            }

            1 -> {
                val f = target as SettingsFragment
                val fm = f.parentFragmentManager
                val title: String = f.resources.getString(R.string.settings_default_language)
                val items: Array<IdNameItem> = f.viewModel.languages.value.toTypedArray()
                val selected: IdName = f.viewModel.selectedLanguage.value ?: IdNameItem()
                val listener = SelectionListener(f)
                val dismiss = DismissListener(f)
                // Pre-selects only items whose id equals the selected language's id. When no
                // language is selected, a default IdName is used for the comparison.
                val mapped = mutableListOf<IdNameItem>()
                for (item in items) {
                    if (item.id == selected.id) {
                        mapped.add(item)
                    }
                }
                val preselected: Array<IdNameItem> = mapped.toTypedArray()
                val dialog = FilterDialogFragment<IdNameItem>()
                dialog.onSingleSelection = listener
                dialog.onNoFilterSelected = dismiss
                val args = Bundle()
                args.putString("title", title)
                args.putSerializable("items", items as Serializable)
                args.putSerializable("selected_items", preselected as Serializable)
                // Sets up single selection with search active and no list headers, and allows zero
                // selections.
                args.putBoolean("single_selection", true)
                args.putBoolean("min_one_selected", false)
                args.putBoolean("list_headers", false)
                args.putBoolean("is_search_active", true)
                dialog.arguments = args
                dialog.show(fm, "javaClass")
            }

            2 -> {
                val f = target as ScreenFragment
                // Runs onDismissed first, then dismisses the fragment.
                f.onDismissed.invoke()
                f.dismiss()
            }

            else -> {
                val f = target as MessageOptionsSheet
                // A translated message reports Dismiss, and any other message reports Delete. A
                // null onOptionSelected skips the report, but the sheet still closes.
                if (f.isTranslated) f.onOptionSelected?.invoke(SheetAction.Dismiss) else f.onOptionSelected?.invoke(SheetAction.Delete)
                f.dismiss()
            }
        }
    }
}
