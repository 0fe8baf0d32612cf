/*
 * Checks EditorViewModel's deletion path: confirmPosition removes the image at that index, then
 * decides what is selected next and whether to ask for a new photo. editorWith adds paths in
 * order, so index 0 is the first path given.
 */
package app.imageedit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The editor's rules for deleting an image once the deletion is confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class EditorViewModelTest {

    private fun editorWith(vararg paths: String) = EditorViewModel().apply { paths.forEach { addImage(it) } }

    @Test
    fun deletingTheLastImageClearsTheSelectionAndAsksForANewPhoto() {
        val viewModel = editorWith("/p/photo1.jpg")

        // Removing the only image leaves nothing to select, so selectedEdit goes null and
        // showPhotoSource is set to 0.
        viewModel.confirmPosition(0)

        assertTrue(viewModel.images.value!!.isEmpty())
        assertNull(viewModel.selectedEdit.value)
        assertEquals(0, viewModel.showPhotoSource.value)
    }

    @Test
    fun deletingSelectsTheNextImageOrTheNewLastOne() {
        val viewModel = editorWith("/p/a.jpg", "/p/b.jpg", "/p/c.jpg")

        // With a, b and c, deleting index 1 removes b. Then c moves into index 1 and is selected,
        // so the position stays 1.
        viewModel.confirmPosition(1)
        assertEquals("/p/c.jpg", viewModel.selectedEdit.value!!.imagePath)
        assertEquals(1, viewModel.currentPositionSelected.value)

        // Index 1 is now the last image, c. Deleting it selects the new last image, a, and
        // showPhotoSource stays null because one image remains.
        viewModel.confirmPosition(1)
        assertEquals(listOf("/p/a.jpg"), viewModel.images.value!!.map { it.imagePath })
        assertEquals("/p/a.jpg", viewModel.selectedEdit.value!!.imagePath)
        assertNull(viewModel.showPhotoSource.value)
    }
}
