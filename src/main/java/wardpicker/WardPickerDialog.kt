/*
 * Shows a single-choice list of wards and hands the picked ward to a callback.
 */
package wardpicker

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import models.WardUi

/**
 * Lists the guardian's students with the selected one marked; a pick goes to the listener.
 */
class WardPickerDialog : DialogFragment() {
    /**
     * The caller sets these fields before the dialog is created; onCreateDialog reads them at that
     * point.
     */
    @JvmField var wards: List<WardUi> = emptyList()
    @JvmField var selectedWardId: String = ""
    @JvmField var listener: ((WardUi) -> Unit)? = null

    /**
     * If no ward has selectedWardId, indexOfFirst gives -1 and no item starts checked.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(wards.map { it.name }.toTypedArray(), wards.indexOfFirst { it.id == selectedWardId }) { _, which ->
                listener?.invoke(wards[which])
                dismiss()
            }
            .create()
}
