/*
 * Shows a bottom sheet of actions for the document passed in its navigation arguments.
 * onCreateView inflates the binding and hands it the file, and onViewCreated then wires the four
 * buttons to listener objects that receive this dialog. When a permission result with code 155
 * comes back with a grant, the dialog navigates to the download screen, passing the file and
 * share_file set to false.
 */
package com.branelor.materials.documents.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.documents.DocumentsBottomSheetArgs
import app.documents.binding.DocumentsInteractionDialogBinding
import app.menu.schools.ActionClickListener
import app.menu.schools.MenuActionClickListener
import app.submit_assignment.support.ClickDispatcher
import app.ui.BottomSheetContract
import com.branelor.cleelumwa.R
import com.branelor.materials.documents.provider.domain.DocumentsFile
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable

class DocumentsBottomSheetDialog : BottomSheetDialogFragment(),
    BottomSheetContract {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * This is assigned in onCreateView and read in onViewCreated, which works because the fragment
     * lifecycle calls onCreateView first.
     */
    lateinit var binding: DocumentsInteractionDialogBinding

    private val viewModel by navArgs<DocumentsBottomSheetArgs>()

    fun getFileArgs(): DocumentsBottomSheetArgs {
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DocumentsInteractionDialogBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.file = getFileArgs().file
        this.binding = binding
        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The dialog goes on when at least one result is granted, not all. For [DENIED, GRANTED]
        // it navigates, and an empty array does nothing.
        if (grantResults.isNotEmpty() && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            if (requestCode == REQUEST_CODE) {
                val navController = findNavController()
                val file = getFileArgs().file
                val bundle = Bundle()
                // The check is made on the DocumentsFile class, not on the instance. Parcelable is
                // tested first, so the file is stored as Serializable only if the class is not
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
                    bundle.putParcelable("file", file as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
                    bundle.putSerializable("file", file as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        DocumentsFile::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putBoolean("share_file", false)
                navController.navigate(
                    R.id.action_documentsShareFragment_to_downloadFileFragment, bundle, null,
                    null
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each listener gets this dialog and an integer it uses to choose the action. The same
        // number in different listener classes need not mean the same action.
        binding.downloadButton.setOnClickListener(MenuActionClickListener(this, 5))
        binding.shareButton.setOnClickListener(ActionClickListener(this, 4))
        binding.openButton.setOnClickListener(MenuActionClickListener(this, 6))
        binding.copyLinkButton.setOnClickListener(ClickDispatcher(this, 5))
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * onRequestPermissionsResult ignores results that carry any other request code.
         */
        private const val REQUEST_CODE = 155
    }
}
