/*
 * Maps a true or false flag to one of the owning view model's two school lists, returned as
 * LiveData.
 */
package app.menu.schools;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import java.util.List;

import organizationdata.OrganizationInfo;

public final class ShowMySchoolsMapper implements Function<Boolean, LiveData<List<OrganizationInfo>>> {

    public final SchoolsMenuViewModel owner;

    public ShowMySchoolsMapper(SchoolsMenuViewModel schoolsMenuViewModel) {
        this.owner = schoolsMenuViewModel;
    }

    @Override
    public final LiveData<List<OrganizationInfo>> apply(Boolean obj) {
        // This check fails only when the mapper was built with a null view model.
        SchoolsMenuViewModel schoolsMenuViewModel = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(schoolsMenuViewModel, "this$0");
        Boolean showMySchools = (Boolean) obj;
        // A null flag fails this not-null check with an exception instead of being treated as
        // false.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(showMySchools, "showMySchools");
        // Chooses the source list from the flag. True gives the active schools, and false all
        // schools.
        return showMySchools.booleanValue() ? schoolsMenuViewModel.getActiveSchools() : schoolsMenuViewModel.getSchools();
    }
}
