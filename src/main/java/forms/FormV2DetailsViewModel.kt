/*
 * Holds the state of one form screen. load fetches the form and turns its elements into question
 * rows, answer and chooseOption write answers into those rows, and submit checks required
 * questions before sending. Rows are numbered by position when loaded, and all three methods look
 * up rows and missing entries by that number, so each question's id must stay equal to its index.
 * Loading, missing answers and submit outcomes are published as LiveData.
 */
package forms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.organization.OrganizationRepository
import app.ui.BaseViewModel
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import forms.FormsRepository
import formsui.QuestionUi
import formsui.OptionUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import organizationdata.OrganizationInfo
import common.Event
import common.ListUtils
import androidx.lifecycle.viewModelScope
import app.forms.FormAnswers
import common.Resource
import kotlinx.coroutines.launch

class FormV2DetailsViewModel(
    organizationRepository: OrganizationRepository,
    private val repository: FormsRepository,
    private val mapper: ChoiceMapper
) : BaseViewModel() {
    /**
     * The form last passed to load. submit takes its id, and load compares against it to skip a
     * reload.
     */
    @JvmField var form: FormV2? = null
    private val _requiredQuestions = MutableLiveData<Event<RequiredQuestion>>()
    val requiredQuestion: LiveData<Event<RequiredQuestion>> = _requiredQuestions
    private val _questions = MutableLiveData<List<QuestionUi>>(mutableListOf())
    /**
     * Receives a list only from chooseOption, so typed answers alone never appear here.
     */
    private val _answers = MutableLiveData<List<QuestionUi>>()
    val answers: LiveData<List<QuestionUi>> = _answers
    private val _pending = MutableLiveData<List<RequiredQuestion>>()
    val pending: LiveData<List<RequiredQuestion>> = _pending

    private val _saved = MutableLiveData<Event<Boolean>>()
    val saved: LiveData<Event<Boolean>> = _saved

    /**
     * Equality and hash cover both the question row and its index, so two entries match only when
     * both agree.
     */
    class RequiredQuestion(val questionUI: QuestionUi, val index: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RequiredQuestion) return false
            if (questionUI != other.questionUI) return false
            if (index != other.index) return false
            return true
        }

        override fun hashCode(): Int {
            var result = questionUI.hashCode()
            result = 31 * result + index
            return result
        }

        override fun toString(): String {
            return "RequiredQuestion(questionUI=$questionUI, index=$index)"
        }
    }

    // Passes on only organizations whose id is valid
    class FilteredFlow(private val upstream: Flow<OrganizationInfo>): Flow<OrganizationInfo> {
        override suspend fun collect(collector: FlowCollector<OrganizationInfo>) {
            upstream.collect(FilteredCollector(collector))
        }

        class FilteredCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                if (ListUtils.isValidId((value as OrganizationInfo).id)) {
                    downstream.emit(value)
                }
            }
        }
    }
    init {
        FilteredFlow(organizationRepository.organizationData).asLiveData()
    }

    /** The questions of the form shown, with their answers so far. */
    val questions: LiveData<List<QuestionUi>> = _questions

    /** The required questions left empty at the last submit, by position. */
    val missingAnswers = MutableLiveData<List<FormAnswers.Answer>>(emptyList())

    val loading = MutableLiveData(false)

    /** Loads the form's questions once per form. */
    fun load(form: FormV2) {
        // The same form with questions already loaded keeps the current rows and their answers
        // instead of fetching again.
        if (this.form == form && !_questions.value.isNullOrEmpty()) return
        this.form = form
        viewModelScope.launch {
            repository.getFormV2(form.id).collect { resource ->
                loading.value = resource is Resource.Loading
                if (resource is Resource.Success) {
                    // Each row's id is its position in the element list. The result is made
                    // mutable so answer can edit rows in place.
                    _questions.value = resource.data.elements.mapIndexed { index, element ->
                        QuestionUi(index, element.id, element.label, QuestionUi.typeOf(element.type), element.required,
                            mapper.mapChoices(element.choices))
                    }.toMutableList()
                }
            }
        }
    }

    /** A text answer typed; the list is not republished, so the row keeps its cursor. */
    fun answer(position: Int, text: String) {
        // If the list is missing or is not a MutableList, the text is dropped without any update.
        val list = _questions.value ?: return
        (list as? MutableList<QuestionUi> ?: return).let { it[position] = it[position].copy(answer = text) }
        // An answer given takes the question out of the missing ones, as a chosen option does
        if (text.isNotBlank() && missingAnswers.value.orEmpty().any { it.id == position }) {
            missingAnswers.value = missingAnswers.value.orEmpty().filter { it.id != position }
        }
    }

    /**
     * An option clicked: a one-choice question takes it as its answer; a multi-select question adds
     * or removes it.
     */
    fun chooseOption(position: Int, option: OptionUi) {
        val list = _questions.value?.toMutableList() ?: return
        val question = list.getOrNull(position) ?: return
        // Multi-select toggles only the clicked option and leaves the rest. Any other type selects
        // the clicked option and clears every other one.
        val options = question.options.map {
            when {
                it.id == option.id -> it.copy(isSelected = if (question.type == QuestionUi.TYPE_MULTI_SELECT) !it.isSelected else true)
                question.type == QuestionUi.TYPE_MULTI_SELECT -> it
                else -> it.copy(isSelected = false)
            }
        }
        // The answer is the selected values joined by commas. For example, selecting values a and
        // c gives "a,c", and selecting nothing gives an empty, blank answer.
        list[position] = question.copy(options = options, answer = options.filter { it.isSelected }.joinToString(",") { it.value })
        // A fresh list is published to both streams so observers redraw the option states.
        _answers.value = list
        _questions.value = list
        // The entry is removed even when a multi-select click leaves nothing selected.
        if (missingAnswers.value.orEmpty().any { it.id == position }) {
            missingAnswers.value = missingAnswers.value.orEmpty().filter { it.id != position }
        }
    }

    /**
     * Sends the answers when every required question has one; otherwise publishes the ones left
     * empty. A refused or failed submit publishes true on [saved], a sent form false.
     */
    fun submit() {
        val list = _questions.value.orEmpty()
        // One answer per row, carrying the row's position as its id and the element id as text.
        val answers = list.map { FormAnswers.Answer(it.id, it.elementId.toString(), it.answer) }
        // list[it.id] relies on the id being the position. A blank answer counts as missing only
        // on required rows.
        val missing = answers.filter { it.value.isBlank() && list[it.id].required }
        // Both are set even when empty, which clears whatever an earlier submit published.
        missingAnswers.value = missing
        _pending.value = missing.map { RequiredQuestion(list[it.id], it.id) }
        // Only the first missing question is sent as an event, and the method returns before any
        // network call.
        missing.firstOrNull()?.let {
            _requiredQuestions.value = Event(RequiredQuestion(list[it.id], it.id))
            return
        }
        val form = form ?: return
        viewModelScope.launch {
            repository.submitFormV2(form.id, FormAnswers(answers)).collect { resource ->
                loading.value = resource is Resource.Loading
                // Every non-loading resource publishes an event: true for any result other than
                // success, and false on success.
                if (resource !is Resource.Loading) _saved.value = Event(resource !is Resource.Success)
            }
        }
    }
}
