package app.imageedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the image editor: the images picked so far, the one selected, whether the crop
 * window is showing, and the requests to pick another photo.
 */
class EditorViewModel : ViewModel() {

    /**
     * The list is changed in place and then set again, so observers fire.
     */
    @JvmField
    val images = MutableLiveData<ArrayList<ImageEdit>>(ArrayList())

    @JvmField
    val currentPositionSelected = MutableLiveData<Int>()

    val selectedEdit = MutableLiveData<ImageEdit?>()

    val cropping = MutableLiveData(false)

    // Any emission opens the photo source dialog.
    val showPhotoSource = MutableLiveData<Int>()

    fun setCropping(isCropping: Boolean) {
        cropping.value = isCropping
    }

    /** Adds a picked photo and selects it. */
    fun addImage(path: String) {
        val list = images.value ?: ArrayList()
        val edit = ImageEdit(path)
        list.add(edit)
        // Selecting after the add lets indexOf find the new image at the end of the list.
        selectEdit(edit)
        images.value = list
    }

    fun selectEdit(edit: ImageEdit) {
        // indexOf uses data class equality, so identical path and caption resolve to the first
        // match; not found gives 0.
        currentPositionSelected.value = images.value?.indexOf(edit)?.takeIf { it >= 0 } ?: 0
        selectedEdit.value = edit
    }

    /** The crop or rotation of the selected image was saved to a new file. */
    fun replaceSelectedImage(path: String) {
        val list = images.value ?: return
        val position = currentPositionSelected.value ?: 0
        if (position !in list.indices) return
        // copy keeps the caption with the new file.
        val edit = list[position].copy(imagePath = path)
        list[position] = edit
        selectEdit(edit)
        images.value = list
    }

    fun updateDescription(text: String) {
        // Changes the caption in place; no LiveData emits.
        selectedEdit.value?.imageDescription = text
    }

    /**
     * Deletes the image at the confirmed position. The next one (or the new last one) is
     * selected; deleting the last image asks for a new photo.
     */
    fun confirmPosition(position: Int) {
        val list = images.value ?: return
        if (position !in list.indices) return
        list.removeAt(position)
        if (list.isEmpty()) {
            currentPositionSelected.value = 0
            selectedEdit.value = null
            images.value = list
            showPhotoSource.value = 0
        } else {
            // Example: deleting position 2 of 3 selects the new last image, position 1.
            selectEdit(list[minOf(position, list.size - 1)])
            images.value = list
        }
    }
}
