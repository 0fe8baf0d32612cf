package rooms

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.assessment.binding.StreamsBinding
import app.auth.model.AuthServiceUser
import app.classwork.model.ClassworkItem
import app.stream.SubmissionStatus
import app.ui.bindings.AssessmentListBindingBase
import app.ui.bindings.AssignmentItemBindingBase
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Riley Chen teaches "Art 7", whose id (ART7) has no colon: its stream has no announcements and its
 * class info is missing (only the teachers come).
 */
@RunWith(RobolectricTestRunner::class)
class ClassWithoutColonTest {

    @get:Rule
    val app = AppRule(signIn = "r.chen@example.org" to "Easel-Brush-5")

    private fun openRooms(): StreamsFragment {
        assertTrue(app.waitFor { app.activity.binding.modeSwitch.visibility == View.VISIBLE })
        app.activity.binding.modeSwitch.performClick()
        assertTrue(app.waitFor { app.currentFragment is StreamsFragment })
        return app.currentFragment as StreamsFragment
    }

    private fun menu() = app.activity.supportFragmentManager.findFragmentByTag("ClassSectionMenuFragment") as? ClassSectionMenuFragment

    private fun openSection(title: String) {
        app.activity.mainViewModel.dialogEvent.value = Unit
        assertTrue(app.waitFor { menu()?.binding?.rvClassSections?.childCount == 4 })
        val rows = menu()!!.binding.rvClassSections
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.shownTexts() == listOf(title) }.performClick()
        app.idle()
    }

    @Test
    fun theClassIsCurrentAndItsEmptyAnnouncementsTabSaysSo() {
        val stream = openRooms()
        val binding = stream.binding as StreamsBinding
        assertTrue(app.waitFor { binding.streamsList.adapter!!.itemCount == 1 })
        app.idle()
        assertTrue(binding.streamsList.rows().flatten().contains("Still life sketch"))

        binding.tabLayout.getTabAt(1)!!.select()
        assertTrue(app.waitFor { binding.emptyText.visibility == View.VISIBLE })
        assertEquals(0, binding.streamsList.adapter!!.itemCount)
    }

    @Test
    fun classInfoWithoutTheClassesInfoStillListsItsTeachers() {
        openRooms()
        openSection("Class info")
        assertTrue(app.waitFor { app.currentFragment is ClassInfoFragment })
        val binding = (app.currentFragment as ClassInfoFragment).binding as ClassInfoBinding
        assertTrue(app.waitFor { binding.recyclerView.childCount == 1 })
        assertEquals("Riley Chen", binding.recyclerView.rows()[0].first())
        assertEquals(View.GONE, binding.emptyText.visibility)
    }

    @Test
    fun aGradedAssignmentOffersItsSubmission() {
        openRooms()
        openSection("Classwork")
        assertTrue(app.waitFor { app.currentFragment is ClassworkListFragment })
        val binding = (app.currentFragment as ClassworkListFragment).binding as AssessmentListBindingBase
        assertTrue(app.waitFor { binding.recyclerView.rows().any { it.contains("Still life sketch") } })
        app.idle()
        assertTrue(binding.recyclerView.rows()[0].toString(), binding.recyclerView.rows()[0].contains("View submission"))
    }
}

/** A notification about a class's classwork opens that class's classwork list once rooms are on. */
@RunWith(RobolectricTestRunner::class)
class ClassworkDeepLinkTest {

    @get:Rule
    val app = AppRule(
        signIn = "j.okafor@example.org" to "Chalkboard-7",
        extras = mapOf(
            "content_type" to "rooms_classwork",
            "content" to """{"class_id":"sis:1201","chat_thread_id":"","resource_id":""}"""
        )
    )

    @Test
    fun theClassworkListOfTheLinkedClassOpens() {
        assertTrue(app.waitFor { app.activity.binding.modeSwitch.visibility == View.VISIBLE })
        app.activity.binding.modeSwitch.performClick()
        assertTrue(app.waitFor { app.currentFragment is ClassworkListFragment })
        val binding = (app.currentFragment as ClassworkListFragment).binding as AssessmentListBindingBase
        assertTrue(app.waitFor { binding.recyclerView.rows().any { it.contains("Food web poster") } })
    }
}

/** An assignment row's button: a guardian may only view; the student submits or resubmits. */
@RunWith(RobolectricTestRunner::class)
class AssignmentRowButtonTest {

    private fun buttonText(user: AuthServiceUser, status: SubmissionStatus): String {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, R.style.AppTheme)
        val binding = AssignmentItemBindingBase.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        binding.setItem(
            ClassworkItem.Assignment(
                "asg-9", "Leaf rubbing", "", "10", "2026-10-01T16:00:00Z", emptyList(), false,
                ClassworkItem.Submission(status, "")
            )
        )
        binding.setSubmissionStatus(user)
        binding.executePendingBindings()
        return binding.actionButton.text.toString()
    }

    @Test
    fun aGuardianSeesViewWhateverTheStatus() {
        val guardian = AuthServiceUser(email = "pat.rivera@example.org", roomsRole = "guardian")
        assertEquals("View", buttonText(guardian, SubmissionStatus.SUBMISSION_STATUS_UNSPECIFIED))
        assertEquals("View", buttonText(guardian, SubmissionStatus.SUBMISSION_STATUS_SUBMITTED))
    }

    @Test
    fun aStudentSubmitsResubmitsThenViewsTheSubmission() {
        val student = AuthServiceUser(email = "sam.rivera@example.org", roomsRole = "student")
        assertEquals("Submit", buttonText(student, SubmissionStatus.SUBMISSION_STATUS_CREATED))
        assertEquals("Resubmit", buttonText(student, SubmissionStatus.SUBMISSION_STATUS_SUBMITTED))
        assertEquals("View submission", buttonText(student, SubmissionStatus.SUBMISSION_STATUS_GRADED))
    }
}
