/*
 * Runs ClassSectionMenuViewModel over a ClassesRepository whose API is a proxy that throws on any
 * call, so the test passes only if it makes no network call. After the main looper idles, the menu
 * lists section types 3, 2, 1, 4 with the first marked. Choosing the last one sets the
 * repository's selected type to 4. It also marks the class info entry and posts a back event.
 */
package sectionmenu

import android.os.Looper
import classes.ClassesApi
import classes.ClassesRepository
import com.branelor.cleelumwa.R
import interceptor.ClassIdInterceptor
import mapper.ClassesMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rooms.RoomsSectionsMapper

/**
 * The section menu lists the current class's sections with the shown one marked; choosing one shows
 * it and closes the menu.
 */
@RunWith(RobolectricTestRunner::class)
class ClassSectionMenuViewModelTest {
    /**
     * Any call to this API throws "no network here", so the assertions below hold only if nothing
     * reaches it.
     */
    private val repository: ClassesRepository = ClassesRepository(ClassIdInterceptor(), unused(), ClassesMapper())
    private val viewModel = ClassSectionMenuViewModel(repository, RoomsSectionsMapper())

    @Test
    fun choosingClassInfoShowsItAndClosesTheMenu() {
        viewModel.sections.observeForever {}
        // Idling the main looper runs the work posted while the sections were built.
        shadowOf(Looper.getMainLooper()).idle()
        val sections = viewModel.sections.value!!
        assertEquals(listOf(3, 2, 1, 4), sections.map { it.type })
        assertEquals(listOf(true, false, false, false), sections.map { it.isSelected })

        // The last entry is type 4.
        viewModel.onSectionSelected(sections.last())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(4, repository.selectedType.value.type)
        assertEquals(R.string.section_class_info, viewModel.sections.value!!.single { it.isSelected }.title)
        // getContentIfNotHandled yields the content only once, so non-null shows a back event was
        // posted and not yet consumed.
        assertNotNull(viewModel.onBackEvent.value?.getContentIfNotHandled())
    }

    /**
     * A dynamic proxy implementing ClassesApi whose every method throws.
     */
    private fun unused(): ClassesApi = java.lang.reflect.Proxy.newProxyInstance(
        ClassesApi::class.java.classLoader, arrayOf(ClassesApi::class.java)) { _, _, _ -> error("no network here") } as ClassesApi
}
