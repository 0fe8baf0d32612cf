package settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.common.model.LanguageModelPrefs
import app.organization.OrganizationRepository
import app.ui.BaseViewModel
import classes.ClassesRepository
import com.google.gson.Gson
import entity.NotificationGroup
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import model.IdName
import notifications.NotificationsRepository
import organizationdata.OrganizationInfo
import selection.ModuleIdentifierUI
import wards.WardStore

/**
 * The settings screen: default language, default organization, my organizations, push groups and
 * sign-out (the sign-out itself runs in the screen's click handler over the repositories here).
 */
class SettingsViewModel(
    @JvmField val authRepository: AuthRepository,
    @JvmField val classesRepository: ClassesRepository,
    @JvmField val wardStore: WardStore,
    @JvmField val organizationRepository: OrganizationRepository,
    @JvmField val notificationsRepository: NotificationsRepository
) : BaseViewModel() {

    /**
     * Started eagerly so value holds the mapped list even with no collector; it is empty until the
     * repository emits.
     */
    val languages: StateFlow<List<IdName>> = organizationRepository.languages
        .map { list -> list.map { IdName(it.id, it.name) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Null while no language is selected (the repository's empty language has id -1). */
    val selectedLanguage: StateFlow<IdName?> = organizationRepository.selectedLanguage
        .map { if (it.id == -1L) null else IdName(it.id, it.name) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** All the district's schools; the active ones are my organizations. */
    @JvmField
    val iterableItems: StateFlow<List<OrganizationInfo>> = organizationRepository.schools

    /**
     * Only active schools. organizations and schools both read this flow, so they always show the
     * same filtered list.
     */
    @JvmField
    val noneList: StateFlow<List<OrganizationInfo>> = organizationRepository.schools
        .map { list -> list.filter { it.isActive } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The default organization is chosen among my organizations. */
    @JvmField
    val organizations: StateFlow<List<OrganizationInfo>> = noneList

    /** Null while no default organization is saved. */
    @JvmField
    val selectedOrganization = MutableLiveData<IdName>(
        organizationRepository.prefs.preferences.getLong(OrganizationRepository.KEY_DEFAULT_SCHOOL_ID, -1L)
            .let { id -> organizationRepository.schools.value.find { it.id == id } }
            ?.let { IdName(it.id, it.name) }
    )

    /**
     * Collects only while observed, unlike the eagerly started flows above.
     */
    val schools: LiveData<List<OrganizationInfo>> = noneList.asLiveData()

    /** The push groups this device subscribes to. */
    val groups: LiveData<List<NotificationGroup>> = notificationsRepository.groupDao.observeAll()
        .map { list -> list.filter { it.isChecked } }
        .asLiveData()

    /**
     * Takes the list's current value once; later changes do not reach the returned array.
     */
    fun toArray(list: StateFlow<List<OrganizationInfo>>): Array<IdName> =
        list.value.map { IdName(it.id, it.name) }.toTypedArray()

    /**
     * Name comes first and the id becomes value, which updateMyOrganizations reads back as the
     * school id.
     */
    fun toIdentifierArray(list: StateFlow<List<OrganizationInfo>>): Array<ModuleIdentifierUI> =
        list.value.map { ModuleIdentifierUI(it.name, it.id) }.toTypedArray()

    fun selectLanguage(language: IdName) {
        // An id that is not among the repository's languages is ignored, and nothing is saved.
        val item = organizationRepository.languages.value.find { it.id == language.id } ?: return
        organizationRepository.selectLanguage(item)
        // Kept as the app language the next start selects (InitMediaFlatMapFunction).
        organizationRepository.prefs.preferences.edit()
            .putString("app_language", Gson().toJson(LanguageModelPrefs(item.id, item.name, item.code))).apply()
    }

    fun selectOrganization(organization: IdName) {
        organizationRepository.saveSchoolId(organization.id)
        organizationRepository.selectSchool(organization.id)
        // Must run on the main thread, because setting LiveData.value from any other thread
        // throws.
        selectedOrganization.value = organization
    }

    /** Keeps as my organizations exactly the schools chosen; the others are left. */
    fun updateMyOrganizations(selected: List<ModuleIdentifierUI>) {
        // Held as a set so that each school is checked quickly; choosing the same school twice
        // counts once.
        val ids = selected.map { it.value }.toSet()
        // Runs in viewModelScope, so any updates still pending stop when the view model is
        // cleared.
        viewModelScope.launch {
            // Walks every school, not just the active ones, so that newly ticked schools are found
            // too.
            for (school in iterableItems.value) {
                // Only schools whose state differs from the choice are written; unchanged ones
                // cause no repository call.
                if ((school.id in ids) != school.isActive) {
                    organizationRepository.updateSchoolSelection(school.id, school.id in ids)
                }
            }
        }
    }
}
