/*
 * Shows a bottom sheet that lets the user remove a flag from one message, using the thread
 * screen's view model. Tapping the button asks the view model to delete the flag for messageId.
 * The sheet then watches messageStatusView to navigate to a confirmation screen. Both messageId
 * and the lateinit viewModel must be set before the view is created.
 */
package messagethread.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.findNavController
import app.ui.BaseBindingBottomSheet
import app.rooms.databinding.RemoveMessageFlagBottomSheetDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class RemoveMessageFlagDialogFragment : BaseBindingBottomSheet<RemoveMessageFlagBottomSheetDialogBinding>() {
    @JvmField var messageId: String? = null
    lateinit var viewModel: MessagesThreadViewModel
    lateinit var binding: RemoveMessageFlagBottomSheetDialogBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RemoveMessageFlagBottomSheetDialogBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCanceledOnTouchOutside(true)
        binding.btnRemoveFlag.setOnClickListener {
            // Nothing happens on tap when messageId is null; otherwise the sheet closes right
            // after the request is sent.
            messageId?.let {
                viewModel.deleteMessageFlag(it)
                dismiss()
            }
        }

        // Both outcomes open the same confirmation screen. The second argument is true on success
        // and false on error, and the first argument is always true here.
        viewModel.messageStatusView.observe(viewLifecycleOwner) {
            if (it == MessagesThreadViewModel.SendStatus.Success) {
                val action =
                    RemoveMessageFlagDialogFragmentDirections.actionMessageFlagSheetToReportConfirmationAlertFragment(true, true)
                dismiss()
                findNavController().navigate(action)
            }

            if (it == MessagesThreadViewModel.SendStatus.Error) {
                val action =
                    RemoveMessageFlagDialogFragmentDirections.actionMessageFlagSheetToReportConfirmationAlertFragment(true, false)
                findNavController().navigate(action)
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Window fitting is set when the dialog is shown and its window exists; key presses are
        // handled by DialogKeyListener.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        bottomSheetDialog.apply {
            setOnShowListener { dialog ->
                (dialog as BottomSheetDialog).window?.let {
                    WindowCompat.setDecorFitsSystemWindows(it, true)
                }
            }

            setOnKeyListener(DialogKeyListener(this@RemoveMessageFlagDialogFragment))
        }

        return bottomSheetDialog
    }
}
