/*
 * Builds an AlertDialog from its arguments and keeps one boolean per item in checked, which the
 * list callbacks update. OK passes the ticked items to onConfirm in their list order, and Cancel
 * calls onCancel. The OK button's enabled state is recomputed when the dialog shows and after
 * every tap. Every dismissal runs the fragment's own handling first and then onDismiss.
 */
package multiselect

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import selection.ModuleIdentifierUI

/**
 * Lets the user tick some of the "items" argument, starting from "selected_items"; confirming
 * passes the ticked ones to [onConfirm]. With "single_selection" one item at most is ticked, with
 * "min_one_selected" confirming needs one.
 */
class MultiSelectDialog<T : ModuleIdentifierUI> : DialogFragment() {

    /**
     * These callbacks are plain fields rather than arguments, so a new instance starts with the
     * defaults until they are set again.
     */
    var onConfirm: (List<T>) -> Unit = {}
    var onCancel: () -> Unit = DefaultCancelAction
    var onDismiss: () -> Unit = DefaultDismissAction

    @Suppress("UNCHECKED_CAST")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A missing "items" argument gives an empty list, and each element is cast to T unchecked.
        val items = (args.getSerializable("items") as Array<*>?).orEmpty().map { it as T }
        val selected = (args.getSerializable("selected_items") as Array<*>?).orEmpty().toList()
        // Starting state uses equality against the preselected items. For example, items [a, b, c]
        // with selected [c] give [false, false, true].
        val checked = BooleanArray(items.size) { items[it] in selected }
        val single = args.getBoolean("single_selection")
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getString("title"))
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm(items.filterIndexed { i, _ -> checked[i] }) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
        val texts = items.map { it.text }.toTypedArray()
        if (single) {
            // indexOf(true) is -1 when nothing is preselected, and the dialog then shows no radio
            // checked. With several preselected, only the first shows checked, though checked
            // keeps them all until the first tap.
            builder.setSingleChoiceItems(texts, checked.indexOf(true)) { dialog, which ->
                checked.fill(false)
                checked[which] = true
                updateConfirm(dialog as AlertDialog, checked)
            }
        } else {
            builder.setMultiChoiceItems(texts, checked) { dialog, which, isChecked ->
                checked[which] = isChecked
                updateConfirm(dialog as AlertDialog, checked)
            }
        }
        // The dialog's buttons exist only once it is shown, hence the show listener and the safe
        // call in updateConfirm.
        return builder.create().apply { setOnShowListener { updateConfirm(this, checked) } }
    }

    private fun updateConfirm(dialog: AlertDialog, checked: BooleanArray) {
        // For example, with min_one_selected true and nothing ticked, OK is disabled; without that
        // argument (false), it stays enabled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled =
            !requireArguments().getBoolean("min_one_selected") || checked.any { it }
    }

    /**
     * super runs first so the fragment's own dismissal is done before the caller's callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss()
    }
}

object DefaultCancelAction : () -> Unit {
    override fun invoke() {}
}

object DefaultDismissAction : () -> Unit {
    override fun invoke() {}
}
