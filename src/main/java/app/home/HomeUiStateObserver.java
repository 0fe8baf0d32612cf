package app.home;

import androidx.lifecycle.Observer;

import com.branelor.app.home.ui.HomeFragment;
import com.branelor.rooms.class_info.ui.ClassInfoFragment;
import com.google.android.material.tabs.TabLayout;

import calendar.CalendarEvent;
import classinfomodel.TeacherItem;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import organizationdata.OrganizationInfo;

/**
 * One Observer class serving several screens; kind picks the branch and the types of both target
 * and the observed value. Kinds: 0 home (written), 6 documents, 11 class info, 12 report message
 * (their screens add their branches when the class joins).
 */
public final class HomeUiStateObserver implements Observer {
    public final Object target;
    public final int kind;

    /**
     * onChanged casts both target and the value by kind, so each pair must match its kind.
     */
    public HomeUiStateObserver(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            // One tab a section of the school (its tag), the first selected; a refresh ends here.
            case 0: {
                HomeFragment homeFragment = (HomeFragment) this.target;
                OrganizationInfo organizationInfo = (OrganizationInfo) obj;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                TabLayout tabs = homeFragment.getBinding().homeTabs;
                // The tabs are rebuilt from scratch and added unselected, so only selectTab picks
                // one.
                tabs.removeAllTabs();
                for (CalendarEvent section : organizationInfo.sections) {
                    // The tag keeps the section so it can be read back from the tab.
                    tabs.addTab(tabs.newTab().setText(section.title).setTag(section), false);
                }
                homeFragment.selectTab(HomeFragment.DEFAULT_INDEX);
                // Ends the pull-to-refresh spinner once the school's tabs are built.
                homeFragment.getBinding().swipeRefreshLayout.setRefreshing(false);
                return;
            }
            // Class info: the class's teachers listed.
            case 11: {
                ClassInfoFragment classInfoFragment = (ClassInfoFragment) this.target;
                List<TeacherItem> teachers = (List<TeacherItem>) obj;
                Intrinsics.checkNotNullParameter(classInfoFragment, "this$0");
                classInfoFragment.adapter.submitList(teachers);
                return;
            }
            // The documents section: its title on the toolbar; its root folder is opened once.
            case 6: {
                com.branelor.materials.documents.ui.DocumentsFragment documentsFragment = (com.branelor.materials.documents.ui.DocumentsFragment) this.target;
                CalendarEvent section = (CalendarEvent) obj;
                documentsFragment.getBinding().toolbar.setTitle(section.title);
                app.documents.DocumentsListViewModel viewModel = documentsFragment.getDocumentsViewModel();
                // Only the first emission sets the folder; later section updates keep the folder
                // already open.
                if (viewModel.getParentFolderId().getValue() == null) {
                    viewModel.getParentFolderId().setValue(0L);
                }
                return;
            }
            default:
                // Kinds without a branch ignore the value.
                return;
        }
    }
}
