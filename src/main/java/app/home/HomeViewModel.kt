package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.organization.OrganizationRepository
import app.organization.SchoolSelectionCollector
import app.organization.SchoolsFetchFlow
import app.ui.BaseViewModel
import common.Resource
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import organizationdata.OrganizationInfo
import javax.inject.Inject

/**
 * The home screen: the selected school, whose sections are the tabs, fetched again on each pull to
 * refresh.
 */
class HomeViewModel @Inject constructor(
    organizationRepository: OrganizationRepository
) : BaseViewModel() {

    // Set by the pull to refresh.
    val refreshEvent = MutableLiveData<Unit>()

    // Set when the home has nothing to show; the shell leaves it.
    val navigationEvent = MutableLiveData<Unit>()

    /**
     * Converted once, so both sources of uiState share the same stream.
     */
    private val school = organizationRepository.selectedSchool.asLiveData()

    val uiState: LiveData<OrganizationInfo> = MediatorLiveData<OrganizationInfo>().apply {
        addSource(school) { value = it }
        // The schools fetched again as the start does; the school then selected is shown (also when unchanged).
        addSource(refreshEvent) {
            // Each refresh launches a new collection in viewModelScope. The selection collector
            // sees every state, Loading ones included; only finished fetches push the selected
            // school.
            SchoolsFetchFlow(organizationRepository, true).flow.onEach(SchoolSelectionCollector(organizationRepository)::emit)
                .filter { it !is Resource.Loading }.onEach { value = organizationRepository.selectedSchool.value }.launchIn(viewModelScope)
        }
    }

    // A school with no sections leaves the home no tab to show (id 0: none loaded yet).
    val onError: LiveData<OrganizationInfo> = MediatorLiveData<OrganizationInfo>().apply {
        addSource(uiState) { if (it.id != 0L && it.sections.isEmpty()) value = it }
    }
}
