/*
 * A bottom sheet that adds files or links to a submission and reports each result through two
 * callbacks. show() packs folder, existing links, picker options and limits into the arguments,
 * and onCreate hands them to a view model scoped to the sheet. Button taps open the system picker
 * or one of two link dialogs; a picked file returns through onActivityResult to upload(), which
 * picks the attachment kind from its MIME type. The view model's loading, limit, result and error
 * streams then drive the buttons, the message line, cancelability and the callbacks.
 */
package attachments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.ui.BaseViewModelFragment
import assignments.InsertLinkListener
import assignmentsbinding.InfoDialogBinding
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.cleelumwa.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import images.ImageAttachment
import picker.openAttachmentPicker

/**
 * The sheet that adds attachments to an assignment's submission: a file from the device (uploaded
 * to the folder at once), a link, or a Google Drive link. Each uploaded file and each accepted link
 * is handed to the caller; the limits are the view model's (ten links at most).
 */
class AssignmentsScreen : BottomSheetDialogFragment() {

    lateinit var binding: InfoDialogBinding
    lateinit var viewModel: AttachmentsViewModel

    /** The factory of the view model; the host screen's when not set. */
    var viewModelFactory: ViewModelProvider.Factory? = null
    var onAttachmentSelected: ((Attachment) -> Unit)? = null
    var onLinkAdded: ((Link) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Branelor_BottomSheetDialog_NoResize)
        // With no factory set, the sheet must be a child of a BaseViewModelFragment; any other
        // parent, or none, makes this cast throw.
        val factory = viewModelFactory ?: (parentFragment as BaseViewModelFragment<*>).viewModelFactory
        // Scoped to the sheet, so the view model and its links outlive a rotation but not a
        // dismissal.
        viewModel = ViewModelProvider(this, factory)[AttachmentsViewModel::class.java]
        val arguments = requireArguments()
        // A missing folder key falls back to "assignments"; missing limits read as 0.
        viewModel.folderId.value = arguments.getString(KEY_FOLDER_ID, "assignments")
        viewModel.imageLimit = arguments.getInt(KEY_IMAGE_LIMIT)
        viewModel.documentLimit = arguments.getInt(KEY_DOCUMENT_LIMIT)
        // Only on first creation: after a rotation the kept view model already holds the links
        // added since, and reloading the arguments would drop them.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            viewModel.links.value = arguments.getParcelableArrayList<Link>(KEY_LINKS) ?: arrayListOf()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InfoDialogBinding.inflate(LayoutInflater.from(requireContext()), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val allowCamera = requireArguments().getBoolean(KEY_ALLOW_CAMERA)
        val allowMultiple = requireArguments().getBoolean(KEY_ALLOW_MULTIPLE)
        binding.firstButton.setOnClickListener {
            // The picker's result comes back to onActivityResult under REQUEST_CODE.
            openAttachmentPicker(allowCamera = allowCamera, allowMultiple = allowMultiple, maxSelection = 1, requestCode = REQUEST_CODE)
        }
        binding.secondButton.setOnClickListener {
            // Shown on the child manager, so the link dialog belongs to this sheet and goes away
            // with it.
            InsertLinkDialog().also { it.onLinkChosen = InsertLinkListener(this) }.show(childFragmentManager, InsertLinkDialog::class.java.name)
        }
        binding.thirdButton.setOnClickListener {
            GoogleDriveLinkDialog().also { it.onLinkChosen = InsertLinkListener(this) }.show(childFragmentManager, GoogleDriveLinkDialog::class.java.name)
        }
        binding.fourthButton.setOnClickListener { dismiss() }

        // While uploading, the sheet cannot be cancelled and only the plain-link button keeps its
        // state; the Drive button is also set by the limit observer, so whichever of the two ran
        // last decides it.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
            binding.firstButton.isEnabled = !loading
            binding.thirdButton.isEnabled = !loading
            binding.fourthButton.isEnabled = !loading
            isCancelable = !loading
        }
        // The limit message is only written, never cleared, when the limit goes back to false.
        viewModel.linkLimitReached.observe(viewLifecycleOwner) { reached ->
            binding.secondButton.isEnabled = !reached
            binding.thirdButton.isEnabled = !reached
            if (reached) binding.messageText.setText(R.string.attachments_limit_reached)
        }
        // A finished upload re-enables picking and closing and passes the attachment to
        // onAttachmentSelected.
        viewModel.attachment.observe(viewLifecycleOwner) { attachment ->
            binding.messageText.setText(R.string.attachment_upload_success)
            binding.progress.visibility = View.GONE
            binding.firstButton.isEnabled = true
            binding.fourthButton.isEnabled = true
            onAttachmentSelected?.invoke(attachment)
        }
        viewModel.link.observe(viewLifecycleOwner) { link ->
            onLinkAdded?.invoke(link)
        }
        // Both failure streams show the same message and restore the buttons.
        viewModel.fetchError.observe(viewLifecycleOwner) { showUploadFailure() }
        viewModel.pickError.observe(viewLifecycleOwner) { showUploadFailure() }
    }

    private fun showUploadFailure() {
        binding.messageText.setText(R.string.attachment_upload_failure)
        binding.progress.visibility = View.GONE
        binding.firstButton.isEnabled = true
        binding.fourthButton.isEnabled = true
        // Lets the user dismiss the sheet again, which the loading observer had turned off.
        isCancelable = true
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request code or a result without a uri does nothing.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && uri != null) {
            upload(uri)
        }
    }

    /** Uploads the picked file: photos as images, videos as videos, anything else as a document. */
    fun upload(uri: Uri) {
        val resolver = requireContext().contentResolver
        // Takes the display name from the provider's first row; with no cursor or no row it falls
        // back to the uri's last path segment, or an empty name.
        val fileName = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment.orEmpty()
        // The provider's type wins; only when it gives none is the type guessed from the file
        // name.
        val contentType = resolver.getType(uri) ?: viewModel.getMimeType(fileName)
        // For example "image/jpeg" gives an ImageAttachment of the uri string, "video/mp4" a
        // VideoAttachment of the name, and "application/pdf" a Document of name and uri.
        val attachment: Any = when {
            contentType.startsWith("image/") -> ImageAttachment(uri.toString())
            contentType.startsWith("video/") -> VideoAttachment(fileName)
            else -> Document(fileName, uri)
        }
        // The stream is opened here and handed with the type, kind and name to the view model,
        // which does the upload.
        viewModel.uploadAttachment(resolver.openInputStream(uri), contentType, attachment, fileName)
    }

    /** The default helper of the merged observers' cases; it holds nothing. */
    class AssignmentsScreenHelper

    /**
     * The keys tie what show() packs into the arguments to what onCreate and onViewCreated read
     * back.
     */
    companion object {
        const val REQUEST_CODE = 1234
        const val KEY_FOLDER_ID = "folder_id"
        const val KEY_LINKS = "links"
        const val KEY_ALLOW_CAMERA = "allow_camera"
        const val KEY_ALLOW_MULTIPLE = "allow_multiple"
        const val KEY_IMAGE_LIMIT = "image_limit"
        const val KEY_DOCUMENT_LIMIT = "document_limit"

        @JvmField
        val DEFAULT_HELPER = AssignmentsScreenHelper()

        /**
         * Shows the sheet for the submission's files and links; uploaded files and added links come
         * back through the two callbacks.
         */
        fun show(
            fragmentManager: FragmentManager,
            attachments: ArrayList<Attachment>,
            links: ArrayList<Link>,
            folderId: String,
            onAttachmentSelected: (Attachment) -> Unit,
            onLinkAdded: (Link) -> Unit,
            allowCamera: Boolean = false,
            allowMultiple: Boolean = false,
            imageLimit: Int = 0,
            documentLimit: Int = 0
        ): AssignmentsScreen {
            // The callbacks live only on this instance, not in the arguments; a sheet recreated by
            // the system has them null, and the ?.invoke calls then skip them.
            val screen = AssignmentsScreen()
            screen.arguments = Bundle().apply {
                putString(KEY_FOLDER_ID, folderId)
                putParcelableArrayList(KEY_LINKS, links)
                putBoolean(KEY_ALLOW_CAMERA, allowCamera)
                putBoolean(KEY_ALLOW_MULTIPLE, allowMultiple)
                putInt(KEY_IMAGE_LIMIT, imageLimit)
                putInt(KEY_DOCUMENT_LIMIT, documentLimit)
            }
            screen.onAttachmentSelected = onAttachmentSelected
            screen.onLinkAdded = onLinkAdded
            screen.show(fragmentManager, AssignmentsScreen::class.java.name)
            return screen
        }
    }
}
