/*
 * Bottom sheet shown for a failed message, offering retry and delete. show() creates it, stores
 * both callbacks and displays it with the class's simple name as the fragment tag.
 */
package messagethread.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.branelor.cleelumwa.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.rooms.databinding.MessageFailedBottomSheetBinding

class MessageFailedSheet : BottomSheetDialogFragment() {

    private lateinit var binding: MessageFailedBottomSheetBinding

    /**
     * The callbacks live in plain fields rather than the arguments bundle, so a sheet the system
     * recreates has them null and its buttons then do nothing.
     */
    var onRetry: (() -> Unit)? = null
    var onDelete: (() -> Unit)? = null

    companion object {
        const val REQUEST_CODE = 0

        fun show(
            fragmentManager: FragmentManager,
            onRetry: () -> Unit,
            onDelete: () -> Unit
        ) {
            val sheet = MessageFailedSheet()
            sheet.onRetry = onRetry
            sheet.onDelete = onDelete
            sheet.show(fragmentManager, MessageFailedSheet::class.simpleName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.message_failed_bottom_sheet_dialog,
            view as ViewGroup?,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Taps only call the callback and the sheet does not dismiss itself, so closing it is left
        // to the callback.
        binding.retryButton.setOnClickListener { onRetry?.invoke() }
        binding.deleteButton.setOnClickListener { onDelete?.invoke() }
    }
}
