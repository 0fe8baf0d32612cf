/*
 * Bottom sheet offering ways to add an attachment, where each tapped row reports a string resource
 * id through onOptionSelected and the caller tells the options apart by that id. The caller must
 * set showImageOption, hasDocumentAttachment and onOptionSelected before the sheet's view is
 * created, since onViewCreated reads them once to choose between the gallery and image rows.
 */
package messagethread.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.branelor.cleelumwa.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.rooms.databinding.AttachmentOptionsBottomSheetBinding

class AttachmentOptionsSheet : BottomSheetDialogFragment() {

    private lateinit var binding: AttachmentOptionsBottomSheetBinding

    var showImageOption = false
    var hasDocumentAttachment = false
    var onOptionSelected: ((Int) -> Unit)? = null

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
            R.layout.attachment_options_bottom_sheet_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A row is made visible only when hasDocumentAttachment is true: true/true shows
        // imageOption and leaves galleryOption at its layout visibility, while false hides both
        // whatever showImageOption is.
        if (hasDocumentAttachment) {
            if (showImageOption) {
                binding.imageOption.visibility = View.VISIBLE
            } else binding.galleryOption.visibility = View.VISIBLE
        } else {
            binding.galleryOption.visibility = View.GONE
            binding.imageOption.visibility = View.GONE
        }

        binding.cameraOption.setOnClickListener { onOptionSelected?.invoke(R.string.take_photo_with_camera) }
        binding.documentOption.setOnClickListener { onOptionSelected?.invoke(R.string.add_file_from_document_storage) }
        binding.galleryOption.setOnClickListener { onOptionSelected?.invoke(R.string.add_image_from_photo_library) }
        // The gallery and image rows send the same id, so the callback cannot tell which of the
        // two was tapped.
        binding.imageOption.setOnClickListener { onOptionSelected?.invoke(R.string.add_image_from_photo_library) }
    }
}
