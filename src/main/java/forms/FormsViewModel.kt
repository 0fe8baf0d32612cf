package forms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.forms.FormAnswers
import app.organization.OrganizationRepository
import app.ui.BaseViewModel
import calendar.CalendarEvent
import common.Event
import common.Resource
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * The form page of the FORMS section that is open: its fields, loaded from the section's url, and
 * the answers sent back to that url.
 */
class FormsViewModel(
    organizationRepository: OrganizationRepository,
    private val repository: FormsRepository
) : BaseViewModel() {

    /**
     * Only events with an id above zero pass, so section stays unset until the repository emits
     * one.
     */
    val section: LiveData<CalendarEvent> = organizationRepository.roomsCountState.filter { it.id > 0 }.asLiveData()

    val formUrl = MutableLiveData<String>()

    /**
     * A new url drops the previous page's load and loads that url's page.
     */
    val formPage: LiveData<Resource<FormPage>> = formUrl.switchMap { repository.getFormPage(it).asLiveData() }

    /** Set when answers go out; the submit button hides and loading shows. */
    val submitting = MutableLiveData<Event<Unit>>()

    /** The positions of required questions left empty. */
    val missingAnswers = MutableLiveData<List<Int>>()

    val submitResult = MutableLiveData<Resource<FormAnswers>>()

    fun submit(answers: FormAnswers) {
        // Until the page has loaded, fields is empty and no answer counts as required.
        val fields = (formPage.value as? Resource.Success)?.data?.fields.orEmpty()
        // An answer's id is its field's position; an id past the last field is never counted
        // missing.
        val missing = answers.answers.filter { it.value.isBlank() && fields.getOrNull(it.id)?.required == true }.map { it.id }
        missingAnswers.value = missing
        // missingAnswers is set before this return, so a complete form clears the earlier error
        // positions.
        if (missing.isNotEmpty()) return
        val url = formUrl.value ?: return
        submitting.value = Event(Unit)
        viewModelScope.launch {
            // Loading states are skipped, so submitResult only receives the outcome.
            repository.submitForm(url, answers).collect { if (it !is Resource.Loading) submitResult.value = it }
        }
    }
}
