package app.menu.schools;

import androidx.lifecycle.t0_2;

public final class ShowMySchoolsMapper implements m.a_2 {

    public final SchoolsMenuViewModel owner;

    public ShowMySchoolsMapper(SchoolsMenuViewModel schoolsMenuViewModel) {
        this.owner = schoolsMenuViewModel;
    }

    @Override
    public final Object a(Object obj) {
        SchoolsMenuViewModel schoolsMenuViewModel = this.owner;
        an.l_2.e(schoolsMenuViewModel, "this$0");
        Boolean showMySchools = (Boolean) obj;
        an.l_2.d(showMySchools, "showMySchools");
        // Chooses the source list from the flag. True maps the active schools, and false maps all
        // schools.
        return showMySchools.booleanValue() ? t0_2.b(schoolsMenuViewModel.activeSchools, b0.a_2.u) : t0_2.b(schoolsMenuViewModel.schools, h1.c_2.w);
    }
}
