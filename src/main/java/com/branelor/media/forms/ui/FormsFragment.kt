/*
 * Builds a form page at runtime from FormsViewModel's formPage: each field gets a label, then a
 * text box when it has no options or a RadioGroup of its options. Each input is kept in fields
 * with its field name, so submit sends the answers indexed by position, and missingAnswers comes
 * back as those same indices. The progress bar follows the page load and the submit result, and
 * the submit button hides when the page has no fields.
 */
package com.branelor.media.forms.ui

import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.events.SwitchingObserver
import app.filters.LiveDataObserver
import app.forms.FormAnswers
import app.forms.FormField
import app.ui.BaseViewModelFragment
import app.ui.showStatusSnackbarText
import com.branelor.cleelumwa.R
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import common.Resource
import forms.FormPage
import forms.FormsViewModel
import formsbinding.FormsFragmentBinding

/**
 * The form page of a FORMS section: one text box or one set of choices a field, and a submit
 * button that sends the answers back to the form.
 */
class FormsFragment : BaseViewModelFragment<FormsFragmentBinding>() {

    /**
     * Created on first access from viewModelFactory and scoped to this fragment.
     */
    private val formsViewModel: FormsViewModel by viewModels { viewModelFactory }

    lateinit var bSubmit: Button
    /**
     * Keeps the order of the views added, which matches the indices in missingAnswers; it is
     * rebuilt on each successful page.
     */
    private val fields = mutableListOf<FormField>()

    override fun setupViews() {
        bSubmit = binding.submitButton
        bSubmit.setOnClickListener {
            // The answer index is the field's position, so the third field sends index 2; the
            // value comes from FormField.getValue on its input view.
            formsViewModel.submit(FormAnswers(fields.mapIndexed { index, field -> FormAnswers.Answer(index, field.fieldName, field.getValue()) }))
        }
        formsViewModel.section.observe(viewLifecycleOwner, LiveDataObserver(this, 6))
        formsViewModel.formPage.observe(viewLifecycleOwner) {
            // Every state other than Loading, Error included, hides the progress bar.
            setLoading(it is Resource.Loading)
            when (it) {
                is Resource.Success -> showFields(it.data)
                is Resource.Error -> binding.root.showStatusSnackbarText(getString(R.string.form_load_error), true)
                else -> {}
            }
        }
        formsViewModel.submitting.observe(viewLifecycleOwner, SwitchingObserver(this, 8))
        // Only text boxes can show an error, since a RadioGroup is not a TextView, so a missing
        // choice is flagged only by the snackbar. Errors on fields not listed are cleared.
        formsViewModel.missingAnswers.observe(viewLifecycleOwner) { missing ->
            fields.forEachIndexed { index, field ->
                (field.view as? TextView)?.error = if (index in missing) getString(R.string.form_required_field) else null
            }
            if (missing.isNotEmpty()) binding.root.showStatusSnackbarText(getString(R.string.form_required_field), true)
        }
        formsViewModel.submitResult.observe(viewLifecycleOwner) {
            setLoading(false)
            // The button is shown again whatever the result, so a failed send can be tried again.
            bSubmit.visibility = View.VISIBLE
            if (it is Resource.Success) {
                binding.root.showStatusSnackbarText(getString(R.string.form_sent))
            } else {
                binding.root.showStatusSnackbarText(getString(R.string.submit_form_error), true)
            }
        }
    }

    private fun showFields(page: FormPage) {
        // Both the views and the list are cleared, so a reloaded page neither repeats fields nor
        // keeps old indices.
        binding.formFields.removeAllViews()
        fields.clear()
        page.fields.forEach { field ->
            binding.formFields.addView(TextView(requireContext()).apply { text = field.label })
            val input: View = if (field.options.isEmpty()) {
                TextInputEditText(requireContext()).apply { hint = field.label }
            } else {
                RadioGroup(requireContext()).apply {
                    // Each button gets a generated id, because RadioGroup tracks the checked
                    // button by id to keep a single one checked.
                    field.options.forEach { option -> addView(MaterialRadioButton(context).apply { id = View.generateViewId(); text = option }) }
                }
            }
            binding.formFields.addView(input)
            fields.add(FormField(field.name, input))
        }
        // A page with no fields has nothing to submit, so the button is hidden.
        bSubmit.visibility = if (fields.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    public override fun getViewModel(): FormsViewModel = formsViewModel

    override fun getLayoutResId(): Int = R.layout.forms_fragment
}
