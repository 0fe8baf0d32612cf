/*
 * Supplies the school menu with the repository's schools, their active subset and the selected
 * school's id as LiveData, plus title, subtitle, summary and footer texts as state flows. The
 * texts start from label resources and are rebuilt whenever the repository emits a non-empty
 * organization name. The init block pushes schools into the repository's schools state from two
 * sources, and a school click changes that school's subscription through SubscribeSchoolCoroutine.
 */
package app.menu.schools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import organizationdata.OrganizationInfo
import app.organization.OrganizationRepository
import common.SettingsStore
import app.schools.SchoolLabels
import app.ui.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SchoolsMenuViewModel @Inject constructor(
    val repository: OrganizationRepository,
    val sharedPreferencesManager: SettingsStore,
    resourceProvider: SchoolLabels
) : BaseViewModel() {
    val schools = repository.schools.asLiveData()
    /**
     * Same list as schools, but holding only entries whose isActive is true; the filter runs on
     * each emission.
     */
    val activeSchools = SchoolListMapper(repository.schools).asLiveData()
    val schoolsMediator = MediatorLiveData<List<OrganizationInfo>>()

    val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState


    /**
     * Emits only the id of each selected school the repository reports.
     */
    val selectedSchoolId = SchoolIdMapper(repository.selectedSchool).asLiveData()
    val title = MutableStateFlow(resourceProvider.mySchoolsTitle)
    val titleLiveData: StateFlow<String> = title
    val subtitle = MutableStateFlow(resourceProvider.schoolsLabel)
    val subtitleLiveData: StateFlow<String> = subtitle
    val summary = MutableStateFlow(formatSchoolTitle(resourceProvider.seeMySchoolsLabel, resourceProvider.mySchoolsTitle))
    val summaryLiveData: StateFlow<String> = summary
    val footer = MutableStateFlow(formatSchoolTitle(resourceProvider.seeAllSchoolsLabel, resourceProvider.schoolsLabel))
    val footerLiveData: StateFlow<String> = footer

    init {
        // Set before the switchMap below is built, so the first value that switchMap sees is true.
        loadingState.value = true

        // The mediator observes this source only while it has an active observer of its own; each
        // non-null result replaces the repository's schools state.
        schoolsMediator.addSource(loading.switchMap(ShowMySchoolsMapper(this)::apply)) { value ->
            value?.apply {
                repository.schoolsState.value = value
            }
        }

        // Every schools emission is also written to that same state, so whichever source emits
        // last wins; collection stops when viewModelScope is cancelled.
        repository.schools.onEach {
            repository.schoolsState.value = it
        }.launchIn(viewModelScope)

        viewModelScope.launch {
            repository.organizationName.collect(SchoolSelectionCollector(this@SchoolsMenuViewModel, resourceProvider))
        }
    }

    fun onSchoolClicked(school: OrganizationInfo) {
        // The coroutine reads schools' current value, with null treated as empty. An inactive
        // school becomes active. The only active school stays active. An active school among other
        // active ones is switched off: with two active schools, clicking one unsubscribes it.
        viewModelScope.launch { SubscribeSchoolCoroutine(this@SchoolsMenuViewModel, school)() }
    }

    /**
     * Uses String.format with the default locale, putting source into the first placeholder of
     * string.
     */
    fun formatSchoolTitle(string: String, source: String): String {
        return String.format(string, source)
    }

    /**
     * Passes each list on with only its active entries, in their original order.
     */
    class ActiveSchoolFilter(private val collector: FlowCollector<List<OrganizationInfo>>) :
        FlowCollector<List<OrganizationInfo>> {
        override suspend fun emit(value: List<OrganizationInfo>) {
            collector.emit(value.filter {
                it.isActive
            })
        }
    }

    class SchoolListMapper(private val source: Flow<List<OrganizationInfo>>) :
        Flow<List<OrganizationInfo>> {
        override suspend fun collect(collector: FlowCollector<List<OrganizationInfo>>) {
            source.collect(ActiveSchoolFilter(collector))
        }
    }

    class SchoolIdCollector(private val collector: FlowCollector<Long>) :
        FlowCollector<OrganizationInfo> {
        override suspend fun emit(value: OrganizationInfo) {
            value.apply {
                collector.emit(id)
            }
        }
    }

    class SchoolIdMapper(private val source: Flow<OrganizationInfo>) : Flow<Long> {
        override suspend fun collect(collector: FlowCollector<Long>) {
            source.collect(SchoolIdCollector(collector))
        }
    }

    class SchoolSelectionCollector(
        private val viewModel: SchoolsMenuViewModel,
        private val resourceProvider: SchoolLabels
    ) : FlowCollector<String> {
        /**
         * Empty names are ignored, so the texts keep their last values.
         */
        override suspend fun emit(new: String) {
            if (new.isNotEmpty()) {
                viewModel.title.value = new
                viewModel.subtitle.value = new
                // The name is first placed in mySchoolsTemplate, and that result is then placed in
                // seeMySchoolsLabel.
                viewModel.summary.value = viewModel.formatSchoolTitle(
                    resourceProvider.seeMySchoolsLabel,
                    String.format(resourceProvider.mySchoolsTemplate, new)
                )
                viewModel.footer.value = viewModel.formatSchoolTitle(
                    resourceProvider.seeAllSchoolsLabel,
                    new
                )
            }
        }
    }

}
