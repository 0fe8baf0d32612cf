/*
 * Gathers photos from the camera or the gallery and shows the selected one in a crop view above a
 * horizontal strip of every picked image. EditorViewModel owns the image list, the selection and
 * the descriptions; the activity observes them and redraws. A camera shot is written straight into
 * photoFile through the FileProvider authority, so buildIntent must set photoFile before that
 * result comes back. Each crop result is saved as a new JPEG that replaces the selected image.
 * shownPath records what the crop view holds, so a rebuilt strip reloads the image only when the
 * selection really changed.
 */
package com.branelor.image_editor

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.ObserverDispatcher
import app.events.ViewStateObserver
import app.events.ViewUpdateObserver
import app.imageedit.EditorViewModel
import app.imageedit.ImageEdit
import app.imageedit.ImageEditAdapter
import app.imageedit.ImageEditorDiscardListener
import app.imageedit.ImageEditorNoopListener
import app.imageedit.MultiCallback
import app.imageedit.MultiHandler
import app.imageedit.PhotoSourceDialog
import app.ui.InjectingBindingActivity
import com.branelor.cleelumwa.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import imageeditor.ImageEditorBinding
import java.io.File
import java.io.FileOutputStream

/**
 * Lets the user pick photos from the gallery or the camera, crop, rotate, delete and caption
 * them, and returns them to the caller in the "images" extra.
 */
class ImageEditorActivity : InjectingBindingActivity<ImageEditorBinding>() {

    override val layoutResId: Int
        get() = R.layout.activity_image_editor

    /**
     * Created on first use, so viewModelFactory is read only then and not while the activity is
     * being constructed.
     */
    val viewModel: EditorViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[EditorViewModel::class.java]
    }

    /**
     * Set by buildIntent each time a source is chosen; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photoFile: File

    /**
     * Must match the authority the FileProvider is declared under (package a.b gives
     * a.b.fileprovider), or getUriForFile throws IllegalArgumentException.
     */
    @JvmField
    val authority: Lazy<String> = lazy { "$packageName.fileprovider" }

    /**
     * A picked image held while a permission request is pending; onRequestPermissionsResult
     * replays it once access is granted.
     */
    @JvmField
    var pendingImageUri: Uri? = null

    lateinit var imageEditorAdapter: ImageEditAdapter

    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    // The photo source picked last.
    @JvmField
    var image: PhotoSourceDialog.PhotoSource? = null

    // The path shown in the crop view.
    private var shownPath: String? = null

    /**
     * Lets other classes show an edit without calling the method directly; a null edit clears the
     * crop view.
     */
    @JvmField
    val callback: (ImageEdit?) -> Unit = { showImage(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate, because a launcher has to be registered before the
        // activity reaches STARTED.
        @Suppress("UNCHECKED_CAST")
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallback(this, 0) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>)
        super.onCreate(savedInstanceState)
        // Set only on a fresh start, so a restored activity does not raise the source request
        // again.
        if (savedInstanceState == null) {
            viewModel.showPhotoSource.value = 0
        }
    }

    override fun initViews() {
        binding.toolbar.inflateMenu(R.menu.image_editor_menu)
        binding.toolbar.setOnMenuItemClickListener(MultiHandler(this, 0))
        // Every crop result, whatever started it, ends in onImageCropped.
        binding.cropImageView.setOnCropImageCompleteListener { _, result -> onImageCropped(result.bitmap) }
        binding.cropButton.setOnClickListener(app.menu.schools.ActionClickListener(this, 3))
        binding.doneButton.setOnClickListener(app.ui.handlers.ActionClickListener(this, 1))
        binding.editsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.descriptionInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each change to the text is pushed to the view model; null text is sent as empty
                // text.
                viewModel.updateDescription(s?.toString().orEmpty())
            }
        })
        viewModel.images.observe(this, ViewStateObserver(this, 4))
        viewModel.selectedEdit.observe(this, ObserverDispatcher(this, 4))
        viewModel.showPhotoSource.observe(this, ViewUpdateObserver(this, 5))
    }

    /**
     * getExternalFilesDir returns null when external storage is unavailable, so the file then goes
     * to internal filesDir.
     */
    fun createFile(name: String): File =
        File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir, name)

    fun addImagePath(path: String) {
        viewModel.addImage(path)
    }

    /** The camera writes into a new photo file; the gallery's pick is copied into one later. */
    fun buildIntent(source: PhotoSourceDialog.PhotoSource?): Intent {
        // A new name of photo plus the current milliseconds on every call, so an earlier shot is
        // not overwritten.
        photoFile = createFile("photo${System.currentTimeMillis()}.jpg")
        return if (source == PhotoSourceDialog.PhotoSource.CAMERA) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, authority.value, photoFile))
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
    }

    /**
     * A null edit leaves the selection unchanged but clears both shownPath and the crop view.
     */
    fun showImage(edit: ImageEdit?) {
        edit?.let { viewModel.selectEdit(it) }
        shownPath = edit?.imagePath
        binding.cropImageView.setImageUriAsync(edit?.let { Uri.fromFile(File(it.imagePath)) })
    }

    fun resetEditor() {
        viewModel.setCropping(false)
        binding.cropImageView.setShowCropOverlay(false)
    }

    /** Runs after the strip is rebuilt: shows the selected image when the selection moved. */
    fun onAdapterReady() {
        val selected = viewModel.selectedEdit.value
        if (selected?.imagePath != shownPath) showImage(selected)
        // Falls back to position 0 when no position is selected.
        binding.editsList.scrollToPosition(viewModel.currentPositionSelected.value ?: 0)
    }

    // A crop or a rotation is saved to a new file that replaces the selected image.
    private fun onImageCropped(bitmap: Bitmap?) {
        // Enabled again before the null check, so the rotate item comes back even when a crop
        // produces no bitmap.
        binding.toolbar.menu.findItem(R.id.rotate_menu).isEnabled = true
        if (bitmap == null) return
        val file = createFile("photo${System.currentTimeMillis()}.jpg")
        // Compressed as JPEG at quality 90. shownPath is updated before replaceSelectedImage, so
        // onAdapterReady after the strip rebuilds sees the new path as already shown and skips a
        // second load.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shownPath = file.absolutePath
        viewModel.replaceSelectedImage(file.absolutePath)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val uri = pendingImageUri
        // Only the first grant result is checked. Clearing pendingImageUri before the replay keeps
        // a repeated callback from adding the image twice; the replay feeds the URI through the
        // gallery path as a RESULT_OK result carrying it as data.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED && uri != null) {
            pendingImageUri = null
            MultiCallback(this, 0).onActivityResult(ActivityResult(RESULT_OK, Intent().setData(uri)))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With no images there is nothing to lose, so the activity finishes as canceled with an
        // empty intent and asks nothing.
        if (viewModel.images.value.isNullOrEmpty()) {
            setResult(RESULT_CANCELED, Intent())
            finish()
            return
        }
        // Otherwise the user confirms: "no" keeps editing, and discard is handled by
        // ImageEditorDiscardListener.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.image_editor_discard_title)
            .setMessage(R.string.image_editor_discard_text)
            .setNegativeButton(R.string.no, ImageEditorNoopListener.INSTANCE)
            .setPositiveButton(R.string.image_editor_discard, ImageEditorDiscardListener(this))
            .show()
    }

    companion object {
        const val classInit = 0
        const val DEFAULT_INDEX = 0
        const val DEFAULT_STATE = 0
        const val DEFAULT_VALUE = 0
        const val DEFAULT_ARG = 0
        const val REQUEST_CODE = 0
    }
}
