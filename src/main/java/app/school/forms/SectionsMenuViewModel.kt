/*
 * Builds the sections menu state from two streams: organization data from the repository and a
 * one-page forms query. A mediator merges them, so a change in either stream republishes the
 * organization together with a has-forms flag.
 */
package app.school.forms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import forms.FormsRepository
import organizationdata.OrganizationInfo
import app.organization.OrganizationRepository
import app.ui.BaseViewModel
import common.Resource
import kotlinx.coroutines.flow.filter

class SectionsMenuViewModel(
    private val organizationRepository: OrganizationRepository,
    private val formsRepository: FormsRepository
) : BaseViewModel() {

    /**
     * Organizations whose id is zero or below never reach observers.
     */
    val organizationLiveData: LiveData<OrganizationInfo> = organizationRepository.organizationData
        .filter { organization ->
            organization.id > 0L
        }.asLiveData()

    val schoolHasFormsLiveData: LiveData<Boolean?> = liveData {
        formsRepository.getForms(1, 1, "").collect {
            when (it) {
                is Resource.Success -> emit(it.data.forms.isNotEmpty())
                else -> {
                    // Every other resource state emits null, which the mediator reads as false.
                    emit(null)
                }
            }
        }
    }

    val menuState = MediatorLiveData<OrganizationSelection>().apply {
        addSource(organizationLiveData) { organization ->
            value = OrganizationSelection(organization, schoolHasFormsLiveData.value == true)
        }
        // This is ignored until an organization exists; after that, the organization's own source
        // reads the latest flag.
        addSource(schoolHasFormsLiveData) { hasForms ->
            organizationLiveData.value?.let { value = OrganizationSelection(it, hasForms == true) }
        }
    }

    val sectionClicked = MutableLiveData<Any>()
    val sectionClickedEvent: LiveData<Any> = sectionClicked
}
