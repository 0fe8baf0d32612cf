package forms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.organization.OrganizationRepository
import app.ui.BaseViewModel
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import forms.FormsRepository
import formsui.QuestionUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import organizationdata.OrganizationInfo
import common.Event
import common.ListUtils

class FormV2DetailsViewModel(
    organizationRepository: OrganizationRepository,
    private val repository: FormsRepository,
    private val mapper: ChoiceMapper
) : BaseViewModel() {
    var form: FormV2? = null
    private val _requiredQuestions = MutableLiveData<Event<RequiredQuestion>>()
    val requiredQuestion: LiveData<Event<RequiredQuestion>> = _requiredQuestions
    /**
     * Starts as an empty list rather than null.
     */
    private val _questions = MutableLiveData<List<QuestionUi>>(mutableListOf())
    private val _answers = MutableLiveData<List<QuestionUi>>()
    val answers: LiveData<List<QuestionUi>> = _answers
    private val _pending = MutableLiveData<List<RequiredQuestion>>()
    val pending: LiveData<List<RequiredQuestion>> = _pending

    private val _saved = MutableLiveData<Event<Boolean>>()
    val saved: LiveData<Event<Boolean>> = _saved

    /**
     * Equality needs both question and index to match, so one question at two indexes gives two
     * distinct entries.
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
            // Combines the hashes with 31, so hash h and index 2 give 31 * h + 2.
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
                // Casts each value to OrganizationInfo, so any other type throws
                // ClassCastException. Organizations with an invalid id are dropped.
                if (ListUtils.isValidId((value as OrganizationInfo).id)) {
                    downstream.emit(value)
                }
            }
        }
    }
    init {
        FilteredFlow(rp.x_2(organizationRepository.currentOrganization)).asLiveData()
    }
}
