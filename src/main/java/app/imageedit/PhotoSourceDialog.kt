/*
 * A bottom sheet that inflates the photo source layout and wires its gallery and camera buttons to
 * click listeners that receive this dialog. onSelectedOption is lateinit, so reading it before it
 * is assigned throws.
 */
package app.imageedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branelor.cleelumwa.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks where the next photo comes from: the gallery or the camera.
 */
class PhotoSourceDialog : BottomSheetDialogFragment() {

    enum class PhotoSource { GALLERY, CAMERA }

    lateinit var onSelectedOption: (PhotoSource) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_choose_input_photo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! makes a layout without this button fail right away. Both listeners are built with
        // kind 2.
        view.findViewById<View>(R.id.galleryButton)!!.setOnClickListener(app.menu.schools.ActionClickListener(this, 2))
        view.findViewById<View>(R.id.cameraButton)!!.setOnClickListener(app.classwork.ui.ActionClickListener(this, 2))
    }

    companion object {
        const val DEFAULT_OPTION = 0
    }
}
