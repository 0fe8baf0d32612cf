package app.organization

import app.data.dao.OrganizationDao
import app.organization.model.LanguageItem
import app.organization.model.OrganizationDetails
import app.organization.model.VisibleSections
import calendar.CalendarEvent
import calendar.CalendarEventType
import common.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import organization.OrganizationApi
import organizationdata.OrganizationInfo

/**
 * The district's languages and schools, the school the user looks at, its sections and the
 * section shown; and the organization flags the subscription check sets.
 */
class OrganizationRepository(
    val api: OrganizationApi,
    val dao: OrganizationDao,
    val prefs: SettingsStore,
    val mapper: OrganizationMapper,
    val organizationId: Long
) {
    val languages = MutableStateFlow<List<LanguageItem>>(emptyList())
    val selectedLanguage = MutableStateFlow(LanguageItem())

    val schools = MutableStateFlow<List<OrganizationInfo>>(emptyList())
    /**
     * What the schools menu lists; selectSchool and updateSchoolSelection use schools.
     */
    val schoolsState = MutableStateFlow<List<OrganizationInfo>>(emptyList())
    val hasSingleSchool = MutableStateFlow(false)

    val selectedSchool = MutableStateFlow(OrganizationInfo())
    /**
     * A read-only view of selectedSchool; writes go through selectedSchool.
     */
    val organizationData: StateFlow<OrganizationInfo> = selectedSchool
    val organizationName: Flow<String> = selectedSchool.map { it.name }

    val organizationDetails = MutableStateFlow(OrganizationDetails())
    val organizationVisibleFlag = MutableStateFlow(VisibleSections())

    /** The section shown; an empty one (id 0) when none is. */
    val roomsCountState = MutableStateFlow(CalendarEvent())

    /**
     * True until something sets it false.
     */
    val mutableOrganizationLoading = MutableStateFlow(true)
    val organizationLoading: StateFlow<Boolean> = mutableOrganizationLoading
    val mutableOrganizationPingResult = MutableStateFlow(false)
    val organizationPingResult: StateFlow<Boolean> = mutableOrganizationPingResult

    fun selectLanguage(language: LanguageItem) {
        selectedLanguage.value = language
    }

    /**
     * Shows the school with this id (if the list holds it) with its sections; the section shown
     * is left to the caller.
     */
    fun selectSchool(id: Long) {
        // An id missing from schools leaves the selection, details and flag as they were.
        val school = schools.value.find { it.id == id } ?: return
        selectedSchool.value = school
        // Takes hasSingleSchool as it is now; a later change shows only at the next selection.
        organizationDetails.value = OrganizationDetails(hasSingleSchool.value, school.sections)
        // The flag holds the section count, e.g. 3 sections give VisibleSections(3).
        organizationVisibleFlag.value = VisibleSections(school.sections.size.toLong())
    }

    fun saveSchoolId(id: Long) {
        // apply() writes to disk later, but the same preferences return the new id at once.
        prefs.preferences.edit().putLong(KEY_DEFAULT_SCHOOL_ID, id).apply()
    }

    /**
     * Shows the selected school's section with this id; an id it lacks (-1) shows none.
     */
    fun resetBadge(id: Long) {
        // Only the selected school's sections are searched.
        roomsCountState.value = organizationDetails.value.list.find { it.id == id } ?: CalendarEvent()
    }

    /** The selected school's section of this type (the `[section_id]` of its media paths), or null. */
    fun sectionIdOf(type: CalendarEventType): Long? = organizationDetails.value.list.find { it.type == type }?.id

    /**
     * When the school has sections, shows its default one: HOME, else the first.
     */
    fun checkDefault(count: Long) {
        // count comes from the caller, not the list: with count > 0 and an empty list, first()
        // throws.
        if (count > 0L) {
            val list = organizationDetails.value.list
            // HOME wins wherever it sits; otherwise the first section in stored order.
            resetBadge((list.find { it.type == CalendarEventType.HOME } ?: list.first()).id)
        }
    }

    /**
     * Keeps the user's choice of the school among his schools, in the database and in the list.
     */
    suspend fun updateSchoolSelection(id: Long, active: Boolean) {
        if (active) dao.deleteSections(id) else dao.deleteSchool(id)
        // In memory only isActive changes; the school's sections stay in the list.
        schools.value = schools.value.map { if (it.id == id) it.copy(isActive = active) else it }
    }

    companion object {
        /**
         * Changing this key loses the default school saved under the old one.
         */
        const val KEY_DEFAULT_SCHOOL_ID = "default_school_id"
    }
}
