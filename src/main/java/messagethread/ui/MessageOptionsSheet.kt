/*
 * Bottom sheet of actions on one message. The translate, language and report rows report a
 * SheetAction through onOptionSelected, while the rows in otherOptions run their own lambdas. The
 * caller sets the flags and callbacks before the sheet is shown, and onViewCreated reads them once
 * to set labels, visibility and listeners.
 */
package messagethread.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.branelor.cleelumwa.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.rooms.databinding.MessageOptionsBottomSheetBinding

class MessageOptionsSheet : BottomSheetDialogFragment() {

    /**
     * Nullable and cleared in onDestroyView so the sheet holds no views after they are destroyed;
     * the !! uses are valid only between onCreateView and onDestroyView.
     */
    private var binding: MessageOptionsBottomSheetBinding? = null

    @JvmField var onOptionSelected: ((SheetAction) -> Unit)? = null
    @JvmField var isTranslated = false
    @JvmField var isFlagged = false

    /** The message's other options by row id (edit, delete, copy, share): a row shows when it has one. */
    @JvmField var otherOptions: Map<Int, () -> Unit> = emptyMap()

    fun getOnOptionSelected(): ((SheetAction) -> Unit)? = onOptionSelected

    /** Whether the sheet's choice is the report (Cancel) rather than the translation (Confirm). */
    @JvmField var isCancel = false

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.message_options_bottom_sheet_dialog,
            container,
            false
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Once translated, the translate row offers the original text and the language row is
        // hidden.
        if (isTranslated) {
            binding!!.translateOption.text = getString(R.string.show_original_language)
            binding!!.languageOption.visibility = View.GONE
        } else {
            binding!!.translateOption.text = getString(R.string.translate_to_spanish)
            binding!!.languageOption.visibility = View.VISIBLE
        }

        if (isFlagged) {
            binding!!.reportOption.text = getString(R.string.question_remove_flag)
        } else binding!!.reportOption.text = getString(R.string.report_message)

        // The translate row sends Confirm, the language row Dismiss and the report row Cancel;
        // these rows leave dismissing to the callback.
        binding!!.translateOption.setOnClickListener { onOptionSelected?.invoke(SheetAction.Confirm) }
        binding!!.languageOption.setOnClickListener { onOptionSelected?.invoke(SheetAction.Dismiss) }
        binding!!.reportOption.setOnClickListener { onOptionSelected?.invoke(SheetAction.Cancel) }
        // Ids missing from the layout are skipped by the null-safe lookup, and a click dismisses
        // the sheet before its action runs.
        otherOptions.forEach { (id, action) ->
            view.findViewById<View>(id)?.apply { visibility = View.VISIBLE; setOnClickListener { dismiss(); action() } }
        }
    }
}
