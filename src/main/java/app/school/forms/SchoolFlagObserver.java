/*
 * Recomputes a combined school selection each time a source that the mediator watches emits. The
 * emitted value is ignored: it reads the current organization and the has-forms flag from the view
 * model. The mediator then gets an OrganizationSelection of both, or null while either value is
 * still unset.
 */
package app.school.forms;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import organizationdata.OrganizationInfo;

public final class SchoolFlagObserver implements Observer {
    public final MediatorLiveData liveData;
    public final SectionsMenuViewModel viewModel;

    public SchoolFlagObserver(MediatorLiveData liveData, SectionsMenuViewModel viewModel) {
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        MutableLiveData liveData = this.liveData;
        SectionsMenuViewModel viewModel = this.viewModel;
        LiveData<OrganizationInfo> currentSchoolLiveData = viewModel.getOrganizationLiveData();
        LiveData<Boolean> schoolHasFormsLiveData = viewModel.getSchoolHasFormsLiveData();
        OrganizationInfo currentSchool = currentSchoolLiveData.getValue();
        Boolean schoolHasForms = schoolHasFormsLiveData.getValue();
        // A null value here means the inputs are still incomplete, not a school without forms; a
        // school without forms still produces a selection.
        liveData.setValue((currentSchool == null || schoolHasForms == null) ? null : new OrganizationSelection(currentSchool, schoolHasForms.booleanValue()));
    }
}
