package com.branelor.media.forms_v2.details

import androidx.fragment.app.viewModels
import app.listeners.ActionObserver
import app.observers.FragmentStateObserver
import app.observers.FragmentUiObserver
import app.ui.BaseViewModelFragment
import com.branelor.cleelumwa.R
import formbindings.FormV2DetailsBinding
import forms.FormV2DetailsFragmentArgs
import forms.FormV2DetailsViewModel
import forms.ImeInsetsListener
import forms.QuestionsAdapter

/**
 * A school form to fill: its questions (text, one choice, several choices), required questions
 * marked when left empty, the privacy policy link, and submit, which sends the answers and goes
 * back with the form's name as "formResult", or shows submit_form_error when the server refuses.
 */
class FormV2DetailsFragment : BaseViewModelFragment<FormV2DetailsBinding>() {

    companion object {
        const val REQUEST_CODE = 0
        const val DEFAULT_STATE = 0
        const val REQUEST_ID = 0
    }

    private val detailsViewModel: FormV2DetailsViewModel by viewModels { viewModelFactory }

    lateinit var individualFormAdapter: QuestionsAdapter

    override fun getLayoutResId(): Int = R.layout.form_v2_details

    public override fun getViewModel(): FormV2DetailsViewModel = detailsViewModel

    override fun onBindingReady() {
        binding.setViewModel(detailsViewModel)
    }

    override fun setupViews() {
        // requireArguments throws when the fragment has no arguments. The form argument must
        // always be passed in.
        val form = FormV2DetailsFragmentArgs.fromBundle(requireArguments()).form
        binding.toolbar.title = form.name
        binding.description.text = form.description
        individualFormAdapter = QuestionsAdapter(detailsViewModel)
        binding.recyclerView.adapter = individualFormAdapter
        // The listener is set on the root view, so it receives the insets for the whole screen.
        binding.root.setOnApplyWindowInsetsListener(ImeInsetsListener(this))
        binding.submitButton.setOnClickListener(app.classwork.ui.ActionClickListener(this, 3))
        binding.privacyPolicy.setOnClickListener(app.menu.schools.ActionClickListener(this, 5))
        detailsViewModel.questions.observe(viewLifecycleOwner, FragmentUiObserver(this, 6))
        detailsViewModel.missingAnswers.observe(viewLifecycleOwner, FragmentStateObserver(this, 8))
        detailsViewModel.saved.observe(viewLifecycleOwner, ActionObserver(this, 7))
        // getContentIfNotHandled gives each event's content once. The scroll to a required
        // question therefore does not repeat when the view is recreated and the observer sees the
        // last value again.
        detailsViewModel.requiredQuestion.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { binding.recyclerView.scrollToPosition(it.index) }
        }
        // load runs after the observers are attached and again each time the view is created, with
        // the same form argument.
        detailsViewModel.load(form)
    }

    /** The submit button: checks the required questions and sends the answers. */
    fun onButtonClick() {
        // submit needs no arguments. The answers are read from the view model that the question
        // rows write to.
        detailsViewModel.submit()
    }
}
