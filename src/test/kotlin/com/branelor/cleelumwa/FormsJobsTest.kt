package com.branelor.cleelumwa

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.cleelumwa.SectionWalk.row
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.media.forms_v2.ui.FormsV2ListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Forms from the app's start, in the middle school (its sections hold the forms): the FORMS
 * section's form page filled and sent; the forms v2 list searched; a form filled and sent, the
 * list saying so; and the privacy policy link in the web view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class FormsJobsTest {

    /**
     * Passing preferences replaces AppRule's default map, so welcome_back_seen is given again
     * here; 102L is a Long and is written with putLong.
     */
    @get:Rule
    val app = AppRule(preferences = mapOf("welcome_back_seen" to true, "default_school_id" to 102L))

    @Test
    fun theFormPageOfTheFormsSectionIsFilledAndSent() {
        SectionWalk.openFromMenu(app, "Enrollment Form")
        // The test reaches the fields by index (child 1 a text input, child 3 a radio group), so
        // this count and the field order must hold.
        assertTrue(app.waitFor { (app.currentFragment as? FormsFragment)?.binding?.formFields?.childCount == 6 })
        val form = app.currentFragment as FormsFragment
        assertEquals("Enrollment Form", form.binding.toolbarTitle.text.toString())

        (form.binding.formFields.getChildAt(1) as EditText).setText("Ada Park")
        val grade = form.binding.formFields.getChildAt(3) as RadioGroup
        (0 until grade.childCount).map { grade.getChildAt(it) as RadioButton }.first { it.text == "1st grade" }.performClick()
        form.bSubmit.performClick()

        assertTrue(app.waitFor { app.shownTexts().contains(app.activity.getString(R.string.form_sent)) })
        // single() fails if the server kept no answer row or more than one.
        val kept = app.server.data.rows("form_answers").single().getAsJsonArray("answers")
        // The three values are the typed name, the chosen grade, and an empty value for the field
        // left unfilled.
        assertEquals(listOf("Ada Park", "1st grade", ""), kept.map { it.asJsonObject.get("value").asString })
    }

    @Test
    fun theSchoolsFormsAreListedAndSearchedByName() {
        SectionWalk.openFromMenu(app, "Forms")
        assertTrue(app.waitFor { app.currentFragment is FormsV2ListFragment })
        val list = app.currentFragment as FormsV2ListFragment
        // The row helper returns null until the row is bound, so the list's asynchronous load is
        // waited on first.
        assertTrue(app.waitFor { row(app, list.binding.recyclerView, "Bus Route Request") != null })
        assertTrue(app.waitFor { app.shownTexts().containsAll(listOf("Field Trip Permission", "Photo Release", "Volunteer Sign-up")) })

        list.searchView.setQuery("photo", true)
        // The lowercase query is expected to match "Photo Release", leaving exactly one item in
        // the adapter.
        assertTrue(app.waitFor { list.adapter.itemCount == 1 && row(app, list.binding.recyclerView, "Photo Release") != null })
    }

    private fun openForm(name: String): FormV2DetailsFragment {
        SectionWalk.openFromMenu(app, "Forms")
        assertTrue(app.waitFor { (app.currentFragment as? FormsV2ListFragment)?.let { row(app, it.binding.recyclerView, name) } != null })
        row(app, (app.currentFragment as FormsV2ListFragment).binding.recyclerView, name)!!.performClick()
        assertTrue(app.waitFor { (app.currentFragment as? FormV2DetailsFragment)?.individualFormAdapter?.itemCount == 3 })
        // A further idle after the count is reached, before callers look up question rows by
        // position.
        app.idle()
        return app.currentFragment as FormV2DetailsFragment
    }

    @Test
    fun aFormIsFilledAndSentAndTheListSaysSo() {
        val details = openForm("Field Trip Permission")
        assertEquals("Field Trip Permission", details.binding.toolbar.title.toString())
        // This returns null until the position has a bound view holder, which is why later lookups
        // sit inside waitFor.
        fun question(position: Int) = details.binding.recyclerView.findViewHolderForAdapterPosition(position)?.itemView

        fun error(position: Int) = question(position)?.findViewById<View>(R.id.question_error)?.visibility
        // Sending with nothing answered must show the first question's error.
        details.binding.submitButton.performClick()
        assertTrue(app.waitFor { error(0) == View.VISIBLE })
        question(0)!!.findViewById<TextView>(R.id.answer_input)!!.text = "Ada Park"
        fun choice(option: Int) = question(1)?.findViewById<RecyclerView>(R.id.options_list)?.findViewHolderForAdapterPosition(option)
            ?.itemView?.findViewById<CompoundButton>(R.id.check_box)
        assertTrue(app.waitFor { choice(0) != null })
        choice(0)!!.performClick()
        app.idle()
        // The first question's error, raised by the empty send, is gone once its answer was typed.
        assertEquals(View.GONE, error(0))
        // Another choice of the one-choice question takes its only tick.
        choice(1)!!.performClick()
        assertTrue(app.waitFor { choice(0)?.isChecked == false && choice(1)?.isChecked == true })
        // A multi-select option ticked and unticked shows unticked, as its answer holds; another one ticked is sent.
        fun pick(option: Int) = question(2)?.findViewById<RecyclerView>(R.id.options_list)?.findViewHolderForAdapterPosition(option)
            ?.itemView?.findViewById<CompoundButton>(R.id.check_box)
        assertTrue(app.waitFor { pick(0) != null })
        pick(0)!!.performClick()
        assertTrue(app.waitFor { pick(0)?.isChecked == true })
        pick(0)!!.performClick()
        assertTrue(app.waitFor { pick(0)?.isChecked == false })
        pick(1)!!.performClick()
        assertTrue(app.waitFor { pick(0)?.isChecked == false && pick(1)?.isChecked == true })
        details.binding.submitButton.performClick()

        assertTrue(app.waitFor { app.currentFragment is FormsV2ListFragment })
        assertTrue(app.waitFor { app.shownTexts().contains("Field Trip Permission was sent successfully") })
        val kept = app.server.data.rows("form_submissions").single()
        assertEquals("7301", kept.get("form").asString)
        // "no" is the value of the second option ticked in the one-choice question.
        assertEquals("no", kept.getAsJsonArray("answers")[1].asJsonObject.get("value").asString)
        // Only the option left ticked in the multi-select is sent; option 0 was unticked before
        // sending.
        assertEquals("nut_free", kept.getAsJsonArray("answers")[2].asJsonObject.get("value").asString)
    }

    @Test
    fun thePrivacyPolicyOpensInTheWebView() {
        val details = openForm("Field Trip Permission")
        details.binding.privacyPolicy.performClick()
        assertTrue(app.waitFor { app.currentFragment is WebViewFragment })
        // The web view receives its address through the "url" argument.
        assertEquals(app.activity.getString(R.string.privacy_policy_url), app.currentFragment!!.requireArguments().getString("url"))
    }
}
