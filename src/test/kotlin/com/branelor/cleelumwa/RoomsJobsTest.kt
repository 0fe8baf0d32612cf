/*
 * Shared helpers and end-to-end tests for the signed-in rooms side: a class's stream, its section
 * menu, class info and classwork, and switching between classes. View.shownTexts, rows and rowWith
 * read only what a RecyclerView has laid out now, skipping hidden views. Rooms wraps the waits
 * every test needs: stream() comes first, then openMenu or openSection, since the menu is used
 * only once loading is over and rooms mode is on. Each test class passes different credentials to
 * its AppRule. The h2000dp qualifier gives a tall screen, so lists lay out more of their rows as
 * children, which is all these helpers read.
 */
package com.branelor.cleelumwa

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.assessment.binding.StreamsBinding
import app.ui.bindings.AssessmentListBindingBase
import bindings.ClassInfoBinding
import com.branelor.class_section_menu.ClassSectionMenuFragment
import com.branelor.classwork.ui.ClassworkListFragment
import com.branelor.rooms.class_info.ui.ClassInfoFragment
import com.branelor.rooms.streams.ui.StreamsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu

/** Every text a view shows (itself and its visible children). */
fun View.shownTexts(): List<String> = when {
    // A hidden view hides its whole subtree: a GONE row holding visible TextViews gives an empty
    // list.
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    // Children are read in child order, so a visible group with TextViews "A" then "B" gives ["A",
    // "B"].
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

/** The texts of each row the list shows now. */
fun RecyclerView.rows(): List<List<String>> = (0 until childCount).map { getChildAt(it).shownTexts() }

/** The row of the list that shows [text]. */
fun RecyclerView.rowWith(text: String): View =
    (0 until childCount).map { getChildAt(it) }.first { it.shownTexts().contains(text) }

/** The rooms side from the app's start, signed in: a signed-in user's start opens the stream of the first class. */
internal class Rooms(val app: AppRule) {
    /**
     * Every rooms test goes through this first, so later steps start from a loaded stream.
     */
    fun stream(): StreamsFragment {
        // Shown once the start's loading background (up until the schools have come) is gone; the app follows a section chosen only then.
        assertTrue("${app.currentFragment}", app.waitFor { app.currentFragment is StreamsFragment && app.activity.binding.loadingBackground.visibility != View.VISIBLE })
        return app.currentFragment as StreamsFragment
    }

    /**
     * The safe cast gives null while the menu fragment is not added, so polls can call this over
     * and over.
     */
    fun menu() = app.activity.supportFragmentManager.findFragmentByTag("ClassSectionMenuFragment") as? ClassSectionMenuFragment

    /**
     * The bottom menu in rooms mode (the switch on): the current class's sections, once the classes are in (the
     * current class heads the menu) and the school's rooms subscription is known (sections are followed only with
     * rooms enabled).
     */
    fun openMenu(): ClassSectionMenuFragment {
        // The bottom menu is tapped only with the switch on and the loading background gone.
        assertTrue(app.waitFor { app.activity.binding.modeSwitch.isChecked && app.activity.binding.loadingBackground.visibility != View.VISIBLE })
        app.activity.binding.bottomMenu.performClick()
        assertTrue(app.waitFor {
            // Four laid-out rows are the four sections of a class, and the non-empty header means
            // the class name is in.
            menu()?.binding?.rvClassSections?.childCount == 4 && menu()!!.binding.className.text.isNotEmpty() &&
                app.activity.mainViewModel.areRoomsEnabled.value
        })
        return menu()!!
    }

    /** The section titled [title] of the current class, chosen in the bottom menu. */
    fun openSection(title: String) {
        // rowWith throws when no row shows the title, and idle lets the chosen section's
        // navigation run before the caller checks.
        openMenu().binding.rvClassSections.rowWith(title).performClick()
        app.idle()
    }

    fun classwork(): AssessmentListBindingBase {
        openSection("Classwork")
        assertTrue("${app.currentFragment}", app.waitFor { app.currentFragment is ClassworkListFragment })
        // The binding is cast to the shared list binding so that callers can reach its
        // recyclerView and tabLayout.
        return (app.currentFragment as ClassworkListFragment).binding as AssessmentListBindingBase
    }
}

/** The rooms jobs through the app as it starts, for the teacher of "Life Science 7" (sis:1201). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class RoomsJobsTest {

    /**
     * The rule is given this account's credentials, so the app starts signed in as the class's
     * teacher.
     */
    @get:Rule
    val app = AppRule(signIn = "j.okafor@example.org" to "Chalkboard-7")
    /**
     * Rooms only keeps the rule and reads its activity when a method is called, so building it
     * here touches nothing.
     */
    private val rooms = Rooms(app)

    @Test
    fun theSectionMenuNamesTheClassAndOpensTheChosenSection() {
        rooms.stream()
        val menu = rooms.openMenu()
        assertEquals("Life Science 7", menu.binding.className.text.toString())
        // The first text of each row is taken as the section's title, and the order is checked as
        // well.
        assertEquals(listOf("Stream", "Classwork", "Messages", "Class info"), menu.binding.rvClassSections.rows().map { it.first() })

        menu.binding.rvClassSections.rowWith("Class info").performClick()
        // menu() turning null means the menu closed once a section was chosen.
        assertTrue(app.waitFor { app.currentFragment is ClassInfoFragment && rooms.menu() == null })
    }

    @Test
    fun theStreamListsTheClasssPostsAndItsTabsFilterThem() {
        val binding = rooms.stream().binding as StreamsBinding
        // itemCount counts every post, including any not laid out, while the rows check below
        // reads only laid-out ones.
        assertTrue(app.waitFor { binding.streamsList.adapter?.itemCount == 6 })
        assertTrue(binding.streamsList.rows().toString(), app.waitFor { binding.streamsList.rows().flatten().contains("Welcome to Life Science! Bring a notebook on Friday.") })
        // The string is the failure message: the empty text must be GONE once posts are in.
        assertEquals("No posts yet shown over the posts", View.GONE, binding.emptyText.visibility)

        // The second tab narrows the list to 2 posts and the third to 3.
        binding.tabLayout.getTabAt(1)!!.select()
        assertTrue(app.waitFor { binding.streamsList.adapter?.itemCount == 2 })
        binding.tabLayout.getTabAt(2)!!.select()
        assertTrue(app.waitFor { binding.streamsList.adapter?.itemCount == 3 })
    }

    @Test
    fun aPostIsTranslatedToSpanishAndBackToItsOriginal() {
        val binding = rooms.stream().binding as StreamsBinding
        val original = "Welcome to Life Science! Bring a notebook on Friday."
        val spanish = "¡Bienvenidos a Ciencias de la Vida! Traigan un cuaderno el viernes."
        assertTrue(app.waitFor { binding.streamsList.adapter?.itemCount == 6 })
        assertTrue(binding.streamsList.rows().toString(), app.waitFor { binding.streamsList.rows().flatten().contains(original) })
        // One tap on the post's options button translates that post in place.
        binding.streamsList.rowWith(original).findViewById<View>(R.id.b_options)!!.performClick()

        assertTrue(binding.streamsList.rows().toString(), app.waitFor { binding.streamsList.rows().flatten().contains(spanish) })
        // The notice is shown outside the list, so the whole window is searched.
        assertTrue(app.waitFor { app.activity.window.decorView.shownTexts().contains("The announcement was translated") })

        // The same button on the translated row brings back the original text.
        binding.streamsList.rowWith(spanish).findViewById<View>(R.id.b_options)!!.performClick()
        assertTrue(app.waitFor { binding.streamsList.rows().flatten().contains(original) })
    }

    @Test
    fun classInfoShowsTheClassAndItsTeachers() {
        rooms.stream()
        rooms.openSection("Class info")
        assertTrue(app.waitFor { app.currentFragment is ClassInfoFragment })
        val binding = (app.currentFragment as ClassInfoFragment).binding as ClassInfoBinding
        // The head teacher comes last.
        assertTrue(binding.recyclerView.rows().toString(), app.waitFor { binding.recyclerView.rows().map { it.first() } == listOf("Casey Diaz", "Jordan Okafor") })
        // The second row, the head teacher, also shows that teacher's e-mail.
        assertTrue(binding.recyclerView.rows()[1].contains("j.okafor@example.org"))
    }

    @Test
    fun theClassworkListShowsAssignmentsThenAssessments() {
        rooms.stream()
        val binding = rooms.classwork()
        assertTrue(binding.recyclerView.rows().toString(), app.waitFor {
            // The titles may sit in any rows, so each is looked for across all laid-out rows.
            binding.recyclerView.rows().any { "Cell diagram" in it } && binding.recyclerView.rows().any { "Food web poster" in it }
        })

        // The second tab switches the list to assessments.
        binding.tabLayout.getTabAt(1)!!.select()
        assertTrue(app.waitFor { binding.recyclerView.rows().any { "Cells quiz" in it } })
    }
}

/** The class switch, for a student of two classes (Life Science 7, then Art 7). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ClassSwitchJobsTest {

    /**
     * These credentials start the app signed in as a student of two classes.
     */
    @get:Rule
    val app = AppRule(signIn = "sam.rivera@example.org" to "Tulip-Field-9")
    private val rooms = Rooms(app)

    @Test
    fun theSectionMenuHeaderPicksAnotherClassWhichTheMenuAndTheRoomsScreensFollow() {
        val stream = rooms.stream().binding as StreamsBinding
        assertTrue(app.waitFor { stream.streamsList.rows().flatten().contains("Welcome to Life Science! Bring a notebook on Friday.") })
        assertEquals("No posts yet shown over the posts", View.GONE, stream.emptyText.visibility)
        val menu = rooms.openMenu()
        menu.binding.className.performClick()
        // The header's popup is read from Robolectric's latest popup menu, with one item per class
        // in order.
        val classes = ShadowPopupMenu.getLatestPopupMenu().menu
        assertEquals(listOf("Life Science 7", "Art 7"), (0 until classes.size()).map { classes.getItem(it).title.toString() })
        // Index 1 picks the second class, as tapping that item would.
        classes.performIdentifierAction(classes.getItem(1).itemId, 0)

        assertTrue(app.waitFor { menu.binding.className.text.toString() == "Art 7" })
        // A childCount of 1 means only the new class's post is laid out, so none of the first
        // class's posts remain.
        assertTrue(stream.streamsList.rows().toString(), app.waitFor { stream.streamsList.rows().flatten().contains("Still life sketch") && stream.streamsList.childCount == 1 })
        menu.binding.rvClassSections.rowWith("Classwork").performClick()
        assertTrue(app.waitFor { app.currentFragment is ClassworkListFragment })
        val classwork = (app.currentFragment as ClassworkListFragment).binding as AssessmentListBindingBase
        // The classwork section chosen after the switch lists the second class's work.
        assertTrue(classwork.recyclerView.rows().toString(), app.waitFor { classwork.recyclerView.rows().flatten().contains("Still life sketch") })
    }
}
