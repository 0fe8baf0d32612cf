/*
 * Loads the staff directory once at creation, keeps the full member list and the department list,
 * and derives the visible list from the selected department. loadStaff collects StaffFetch's flow.
 * On Success it replaces allStaff and departments and reapplies the current selection. On Loading
 * or Error it keeps the last visible list as the resource's data. applyFilter is the only code
 * that assigns staffList, and it posts Success every time it runs.
 */
package com.branelor.media.staff.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ResponseConverter
import app.ui.BaseViewModel
import com.branelor.media.staff.ui.model.StaffMemberUI
import common.Resource
import kotlinx.coroutines.launch
import model.IdName
import staff.StaffAPI
import staff.StaffResponse

/**
 * The staff directory of the section shown, filtered by department.
 */
class StaffViewModel(private val staffApi: StaffAPI) : BaseViewModel() {

    private val staffResourceMutable = MutableLiveData<Resource<List<StaffMemberUI>>>()
    @JvmField val staffResource: LiveData<Resource<List<StaffMemberUI>>> = staffResourceMutable

    /**
     * Starts as an empty list, so a filter sheet opened before the first load gets an empty array
     * instead of null.
     */
    val departments = MutableLiveData<List<IdName>>(emptyList())

    private val selectedDepartmentMutable = MutableLiveData<IdName?>()
    val selectedDepartment: LiveData<IdName?> = selectedDepartmentMutable

    private var allStaff: List<StaffMemberUI> = emptyList()

    /** The members shown: all, or those of the department applied. */
    var staffList: List<StaffMemberUI> = emptyList()
        private set

    init {
        loadStaff()
    }

    fun loadStaff() {
        viewModelScope.launch {
            // Each call builds a new StaffFetch and launches a new collection in viewModelScope,
            // so calling loadStaff again starts another request alongside any running one.
            StaffFetch(staffApi).flow.collect { result ->
                if (result is Resource.Success) {
                    allStaff = result.data.first
                    departments.value = result.data.second
                    // Reapplies the current selection, so a reload keeps the filter. The selected
                    // IdName is used as it stands and is not looked up again in the new
                    // departments list.
                    applyFilter(selectedDepartment.value)
                } else {
                    staffResourceMutable.value = when (result) {
                        is Resource.Loading -> Resource.Loading(staffList)
                        else -> Resource.Error(staffList, result.message, result.code)
                    }
                }
            }
        }
    }

    /** Picks the department by its id in the filter sheet; an unknown id clears it. */
    fun selectDepartment(id: Long?) {
        // The id != null check makes a null id match nothing. As a result null, -1 and any id
        // missing from departments all give a null selection. For example, id 5 with departments
        // of ids 3 and 5 selects the second one.
        selectedDepartmentMutable.value = departments.value?.firstOrNull { id != null && it.id == id }
    }

    /** Shows the members of this department, or all of them when null. */
    fun applyFilter(department: IdName?) {
        // Matching is by department name, not id. A member whose department string is Science
        // shows only under the IdName named Science, and a member with an empty department shows
        // under no department.
        staffList = if (department == null) allStaff else allStaff.filter { it.department == department.name }
        staffResourceMutable.value = Resource.Success(staffList)
    }

    private class StaffFetch(private val api: StaffAPI) :
        ResponseConverter<StaffResponse, Pair<List<StaffMemberUI>, List<IdName>>>() {

        override suspend fun fetch(): Any? = api.fetchStaff()

        override fun shouldCache(): Boolean = false

        override fun mapResponse(response: StaffResponse?): Pair<List<StaffMemberUI>, List<IdName>> =
            Pair(response?.staff.orEmpty().map {
                val first = it.firstName.orEmpty()
                val last = it.lastName.orEmpty()
                StaffMemberUI(
                    id = it.id,
                    avatar = it.avatar.orEmpty(),
                    first = first,
                    last = last,
                    fullName = "$first $last".trim(),
                    email = it.email.orEmpty(),
                    phoneNumber = it.phoneNumber.orEmpty(),
                    link = it.link.orEmpty(),
                    title = it.title.orEmpty(),
                    department = it.department.orEmpty(),
                    filterColor = it.filterColor.orEmpty()
                )
            }, response?.departments.orEmpty())

        /**
         * Both lists are empty here. applyFilter then posts Success with an empty visible list.
         */
        override fun emptyResponse(response: StaffResponse?): Pair<List<StaffMemberUI>, List<IdName>> =
            Pair(emptyList(), emptyList())
    }
}
