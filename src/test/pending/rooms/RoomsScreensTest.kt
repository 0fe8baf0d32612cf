package rooms

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.assessment.binding.StreamsBinding
import app.ui.bindings.AssessmentListBindingBase
import bindings.ClassInfoBinding
import com.branelor.class_section_menu.ClassSectionMenuFragment
import com.branelor.classwork.ui.ClassworkListFragment
import com.branelor.cleelumwa.AppRule
import com.branelor.cleelumwa.R
import com.branelor.rooms.class_info.ui.ClassInfoFragment
import com.branelor.rooms.streams.ui.StreamsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every text a view shows (itself and its children, visible ones only). */
fun View.shownTexts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

/** The texts of each row the list shows now. */
fun RecyclerView.rows(): List<List<String>> = (0 until childCount).map { getChildAt(it).shownTexts() }

/**
 * The rooms side of a signed-in teacher (Jordan Okafor, class "Life Science 7" sis:1201) from the
 * app's start: the mode switch opens the class stream; the class section menu leads to classwork and
 * class info; a post is translated and shown in its original again.
 */
@RunWith(RobolectricTestRunner::class)
class RoomsScreensTest {

    @get:Rule
    val app = AppRule(signIn = "j.okafor@example.org" to "Chalkboard-7")

    private fun openRooms(): StreamsFragment {
        assertTrue(app.waitFor { app.activity.binding.modeSwitch.visibility == View.VISIBLE })
        app.activity.binding.modeSwitch.performClick()
        assertTrue(app.waitFor { app.currentFragment is StreamsFragment })
        return app.currentFragment as StreamsFragment
    }

    private val StreamsFragment.list get() = (binding as StreamsBinding).streamsList

    private fun openSection(title: String) {
        app.activity.mainViewModel.dialogEvent.value = Unit
        assertTrue(app.waitFor { menu()?.isResumed == true && menu()!!.binding.rvClassSections.childCount == 4 })
        val rows = menu()!!.binding.rvClassSections
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.shownTexts() == listOf(title) }
        row.performClick()
        app.idle()
    }

    private fun menu() = app.activity.supportFragmentManager.findFragmentByTag("ClassSectionMenuFragment") as? ClassSectionMenuFragment

    @Test
    fun theStreamListsTheCurrentClasssPostsAndItsTabsFilterThem() {
        val stream = openRooms()
        assertTrue(app.waitFor { stream.list.adapter!!.itemCount == 5 })
        app.idle()
        val texts = stream.list.rows().flatten()
        assertTrue(texts.toString(), texts.contains("Welcome to Life Science! Bring a notebook on Friday."))

        (stream.binding as StreamsBinding).tabLayout.getTabAt(1)!!.select()
        assertTrue(app.waitFor { stream.list.adapter!!.itemCount == 2 })
        (stream.binding as StreamsBinding).tabLayout.getTabAt(2)!!.select()
        assertTrue(app.waitFor { stream.list.adapter!!.itemCount == 3 })
    }

    @Test
    fun aPostIsTranslatedToSpanishAndBackToItsOriginal() {
        val stream = openRooms()
        assertTrue(app.waitFor { stream.list.adapter!!.itemCount == 5 })
        app.idle()
        val row = (0 until stream.list.childCount).map { stream.list.getChildAt(it) }
            .first { it.shownTexts().contains("Welcome to Life Science! Bring a notebook on Friday.") }
        row.findViewById<View>(R.id.b_options)!!.performClick()

        assertTrue(app.waitFor {
            stream.list.rows().flatten().contains("¡Bienvenidos a Ciencias de la Vida! Traigan un cuaderno el viernes.")
        })
        val snackbar = stream.requireView().rootView.shownTexts()
        assertTrue(snackbar.toString(), snackbar.contains("The announcement was translated"))

        val translated = (0 until stream.list.childCount).map { stream.list.getChildAt(it) }
            .first { it.shownTexts().contains("¡Bienvenidos a Ciencias de la Vida! Traigan un cuaderno el viernes.") }
        translated.findViewById<View>(R.id.b_options)!!.performClick()
        assertTrue(app.waitFor { stream.list.rows().flatten().contains("Welcome to Life Science! Bring a notebook on Friday.") })
    }

    @Test
    fun aPostWithoutATranslationStaysAsItIs() {
        val stream = openRooms()
        assertTrue(app.waitFor { stream.list.adapter!!.itemCount == 5 })
        app.idle()
        val before = stream.list.rows()
        val quiz = (0 until stream.list.childCount).map { stream.list.getChildAt(it) }.first { it.shownTexts().contains("Cells quiz") }
        quiz.findViewById<View>(R.id.b_options)!!.performClick()
        // The server's refusal arrives within the wait; the row keeps its text and the spinner goes.
        app.waitFor(2_000) { false }
        assertEquals(View.GONE, (stream.binding as StreamsBinding).loadingView.visibility)
        assertEquals(before, stream.list.rows())
    }

    @Test
    fun theSectionMenuListsTheClasssSectionsAndOpensTheChosenOne() {
        openRooms()
        app.activity.mainViewModel.dialogEvent.value = Unit
        assertTrue(app.waitFor { menu()?.binding?.rvClassSections?.childCount == 4 })
        assertEquals("Life Science 7", menu()!!.binding.className.text.toString())
        assertEquals(listOf("Stream", "Classwork", "Messages", "Class info"), menu()!!.binding.rvClassSections.rows().flatten())

        openSection("Class info")
        assertTrue(app.waitFor { app.currentFragment is ClassInfoFragment })
        assertTrue(app.waitFor { menu() == null })
    }

    @Test
    fun classInfoShowsTheClassAndItsTeachers() {
        openRooms()
        openSection("Class info")
        assertTrue(app.waitFor { app.currentFragment is ClassInfoFragment })
        val binding = (app.currentFragment as ClassInfoFragment).binding as ClassInfoBinding
        assertTrue(app.waitFor { binding.recyclerView.childCount == 2 })
        val rows = binding.recyclerView.rows()
        assertEquals(listOf("Jordan Okafor", "Casey Diaz"), rows.map { it.first() })
        assertTrue(rows[0].contains("j.okafor@example.org"))
    }

    @Test
    fun theClassworkListShowsAssignmentsThenAssessmentsWithTheirButtons() {
        openRooms()
        openSection("Classwork")
        assertTrue(app.waitFor { app.currentFragment is ClassworkListFragment })
        val binding = (app.currentFragment as ClassworkListFragment).binding as AssessmentListBindingBase
        assertTrue(app.waitFor { binding.recyclerView.childCount == 2 })
        app.idle()
        val assignments = binding.recyclerView.rows()
        assertTrue(assignments.toString(), assignments.any { it.contains("Food web poster") && it.contains("Submit") })
        assertTrue(assignments.toString(), assignments.any { it.contains("Cell diagram") && it.contains("Submit") })

        binding.tabLayout.getTabAt(1)!!.select()
        assertTrue(app.waitFor { binding.recyclerView.rows().any { it.contains("Cells quiz") } })
        app.idle()
        val quiz = binding.recyclerView.rows().first { it.contains("Cells quiz") }
        assertTrue(quiz.toString(), quiz.contains("Start"))
    }
}
