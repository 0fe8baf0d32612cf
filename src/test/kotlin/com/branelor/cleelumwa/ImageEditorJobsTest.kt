/*
 * The editor runs as a separate Robolectric activity. openEditor has MainActivity start it for a
 * result, takes the started intent from the activity's shadow, and builds ImageEditorActivity from
 * that intent. Photos come in when the test answers the editor's own started intents through
 * receiveResult with JPEG files it writes itself. Results are checked by decoding each ImageEdit's
 * imagePath and comparing (width, height) pairs. NATIVE graphics mode lets these bitmaps really be
 * encoded and decoded. Every helper idles the main looper after acting, so the next check sees the
 * effect.
 */
package com.branelor.cleelumwa

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.imageedit.ImageEdit
import app.imageedit.PhotoSourceDialog
import com.branelor.image_editor.ImageEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The image editor, opened as the rooms side opens it for a message's or an assignment's
 * attachments: an intent from the app's activity, for a result. Pick from the gallery or the
 * camera, crop, rotate, delete with confirmation, caption and finish with the images returned.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditorJobsTest {

    /**
     * The default rule launches the app with no user signed in.
     */
    @get:Rule
    val app = AppRule()

    private lateinit var controller: ActivityController<ImageEditorActivity>
    /**
     * This reads the controller each time, so it is valid only after openEditor.
     */
    private val editor get() = controller.get()

    private fun openEditor() {
        app.activity.startActivityForResult(Intent(app.activity, ImageEditorActivity::class.java), REQUEST)
        val started = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(REQUEST, started.requestCode)
        // setup() takes the editor through create, start and resume, using the very intent the app
        // sent.
        controller = Robolectric.buildActivity(ImageEditorActivity::class.java, started.intent).setup()
        app.idle()
    }

    /** A photo of this size, as a gallery or a camera leaves it. */
    private fun jpeg(file: File, width: Int, height: Int): File {
        // The picture is a solid colour, so only its size carries information through the edits.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** The photo source sheet the editor shows, and the button the user taps in it. */
    private fun choose(button: Int): Intent {
        // The sheet is found by the tag equal to its class's simple name.
        val sheet = editor.supportFragmentManager.findFragmentByTag(PhotoSourceDialog::class.java.simpleName) as PhotoSourceDialog
        sheet.requireView().findViewById<View>(button)!!.performClick()
        app.idle()
        // nextStartedActivityForResult removes the intent from the shadow's queue, so each call
        // returns the next one started.
        return shadowOf(editor).nextStartedActivityForResult.intent
    }

    private fun pickFromGallery(width: Int = 40, height: Int = 20) {
        val gallery = choose(R.id.galleryButton)
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        val picked = jpeg(File.createTempFile("gallery", ".jpg"), width, height)
        // The gallery's answer carries the picked file as a file URI in the result data.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        app.idle()
    }

    /**
     * A null list counts as no images.
     */
    private fun images(): List<ImageEdit> = editor.viewModel.images.value.orEmpty()

    /**
     * The default pick gives 40 to 20.
     */
    private fun size(edit: ImageEdit) = BitmapFactory.decodeFile(edit.imagePath).let { it.width to it.height }

    /** A cell of the strip under the photo: a picked photo, or the last one that adds a photo. */
    private fun tapStrip(position: Int) {
        // The strip is measured and laid out by hand so its view holders exist before one is
        // looked up by position.
        editor.binding.editsList.measure(0, 0)
        editor.binding.editsList.layout(0, 0, 1080, 200)
        editor.binding.editsList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        app.idle()
    }

    private fun tapMenu(id: Int) {
        // performIdentifierAction runs the item's action without the menu being shown.
        editor.binding.toolbar.menu.performIdentifierAction(id, 0)
        app.idle()
    }

    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        app.idle()
    }

    @Test
    fun photosComeFromTheGalleryAndTheCamera() {
        openEditor()
        pickFromGallery()
        assertEquals(1, images().size)
        assertEquals(40 to 20, size(images()[0]))
        assertNotNull(editor.binding.cropImageView.drawable)

        // The strip's last cell adds another photo; this time the camera takes it.
        tapStrip(1)
        val camera = choose(R.id.cameraButton)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The test writes the photo at editor.photoFile, then answers with no data, as a camera
        // saving to a given file leaves it.
        jpeg(editor.photoFile, 30, 30)
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null)
        app.idle()

        // The photos keep the order in which they came.
        assertEquals(listOf(40 to 20, 30 to 30), images().map { size(it) })
    }

    @Test
    fun aCropClosesTheWindowAndKeepsTheCroppedPhoto() {
        openEditor()
        pickFromGallery()
        tapMenu(R.id.crop_menu)
        assertTrue(editor.binding.cropImageView.isShowCropOverlay)
        editor.binding.cropButton.performClick()
        app.idle()

        assertFalse(editor.binding.cropImageView.isShowCropOverlay)
        // Cropping without moving the window keeps the full 40 by 20.
        assertEquals(40 to 20, size(images().single()))
    }

    @Test
    fun aRotationTurnsThePhotoAQuarterToTheLeft() {
        openEditor()
        pickFromGallery()
        tapMenu(R.id.rotate_menu)

        // Width and height swap: 40 by 20 becomes 20 by 40.
        assertEquals(20 to 40, size(images().single()))
        assertTrue(editor.binding.toolbar.menu.findItem(R.id.rotate_menu).isEnabled)
    }

    @Test
    fun aPhotoIsDeletedOnlyOnceTheUserConfirms() {
        openEditor()
        pickFromGallery(40, 20)
        tapStrip(1)
        // The strip's position 1 is now the added 10 by 10 photo.
        pickFromGallery(10, 10)
        assertEquals(2, images().size)
        // The user selects the new photo in the strip, then deletes it.
        tapStrip(1)

        tapMenu(R.id.delete_menu)
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(2, images().size)

        tapMenu(R.id.delete_menu)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // Only 40 by 20 remains, so the photo selected in the strip is the one deleted.
        assertEquals(listOf(40 to 20), images().map { size(it) })
    }

    @Test
    fun aCaptionedPhotoIsReturnedToTheCaller() {
        openEditor()
        pickFromGallery()
        editor.binding.descriptionInput.setText("Our volcano model")
        editor.binding.doneButton.performClick()
        app.idle()

        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        @Suppress("UNCHECKED_CAST")
        val returned = shadowOf(editor).resultIntent.getSerializableExtra("images") as List<ImageEdit>
        assertEquals(listOf("Our volcano model"), returned.map { it.imageDescription })
        assertEquals(listOf(40 to 20), returned.map { size(it) })
    }

    @Test
    fun backWithPhotosAsksBeforeDiscardingThem() {
        openEditor()
        pickFromGallery()
        editor.onBackPressed()
        app.idle()
        // The negative button keeps the editor open; the positive one below finishes it with
        // RESULT_CANCELED.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(editor.isFinishing)

        editor.onBackPressed()
        app.idle()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }

    private companion object {
        /**
         * The editor is expected to report this request code as its request.
         */
        const val REQUEST = 7
    }
}
