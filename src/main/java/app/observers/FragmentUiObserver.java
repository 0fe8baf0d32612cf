/*
 * Applies LiveData emissions to one of several screens, chosen by the type code given at
 * construction, by casting the owner and the value to that screen's classes in onChanged. Each
 * branch reads its payload, updates the owner's adapter, views, navigation or view model, and
 * returns, so nothing is stored between calls. Codes 0 to 8 have their own branches, and every
 * other code is treated as the message thread's WorkInfo update. Branches that use a Kotlin
 * lateinit adapter throw the uninitialized-property exception if the owner has not created that
 * adapter yet.
 */
package app.observers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import app.ui.AppUtilsKt;
import app.listeners.NavigationTarget;
import app.badge.Badge;
import app.school.forms.SectionsMenuFragment;
import app.ui.bindings.AssessmentListBindingBase;
import app.layout.binding.AthleticsBinding;
import app.layout.binding.PagesBinding;
import staffbinding.StaffFragmentBinding;
import messagethread.ui.MessagesThreadViewModel;
import messagethread.ui.ShowMessageFailedBannerCoroutine;
import app.common.model.ThreadEvent;
import app.pages.PageTab;
import calendar.CalendarEvent;
import calendar.CalendarEventType;
import content.NewsItem;
import organizationdata.OrganizationInfo;
import common.Resource;

import com.branelor.app.live_feed.ui.LiveFeedFragment;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.classwork.ui.ClassworkListFragment;
import com.branelor.cleelumwa.R;
import com.branelor.core_ui.customviews.FontTabLayout;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.branelor.media.events.ui.EventsFragment;
import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.branelor.media.pages.ui.PagesFragment;
import com.branelor.media.staff.ui.StaffFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import androidx.work.WorkInfo;

/** Observer shared by several screens; {@code type} selects which screen's update is handled. */
public final class FragmentUiObserver implements Observer {
    public final int type;
    public final Object owner;

    public FragmentUiObserver(Object owner,  int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        // Assigned and read only in the staff branch.
        boolean staffEmpty;
        int type = this.type;
        // Shared scratch flag. The share branch clears it when the location is empty, and the
        // staff branch clears it when the staff list is null or empty. Both branches start from 1.
        int flag = 1;
        Drawable drawable = null;
        // Stays 0 unless a navigation branch assigns a destination. The thread branch leaves it at
        // 0 and still passes it to navigateTo.
        int destinationId = 0;
        // 8 is View.GONE and 0 is View.VISIBLE. The athletics and staff branches start from hidden
        // and switch to visible.
        int visibleValue = 8;
        switch (type) {
            case 0:
                LiveFeedFragment liveFeedFragment = (LiveFeedFragment) this.owner;
                CalendarEvent calendarEvent = (CalendarEvent) obj;
                int liveFeedIndex = com.branelor.app.live_feed.ui.LiveFeedFragment.DEFAULT_INDEX;
                // Only live-feed calendar events are applied: their filters become the feed's
                // posts and the current post selection is cleared. Other event types are ignored.
                if (calendarEvent.type == CalendarEventType.LIVE_FEED) {
                    LiveFeedViewModel liveFeedViewModel = liveFeedFragment.getViewModel();
                    List<NewsItem> list = calendarEvent.filters;
                    // postValue hands the list to the main thread asynchronously, so observers may
                    // see it only after this call returns.
                    liveFeedViewModel.getPostsLiveData().postValue(list);
                    liveFeedFragment.getViewModel().selectPost(null);
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.owner;
                NavigationTarget navigationTarget = (NavigationTarget) obj;
                int mainArg = com.branelor.app.main.activity.MainActivity.DEFAULT_ARG;
                // The rooms graph is set only when a different graph is active, so navigation is
                // not rebuilt when the rooms graph is already in place.
                if (mainActivity.getNavController().getGraph().getId() != R.navigation.rooms_navigation_graph) {
                    mainActivity.getNavController().setGraph(R.navigation.rooms_navigation_graph);
                }
                // Resource, class and thread targets first select their class. Any other target
                // goes to the streams fragment without changing the selected class.
                if (navigationTarget instanceof NavigationTarget.ResourceNavigation) {
                    mainActivity.getViewModel().selectClass(navigationTarget.getClassId());
                    destinationId = R.id.streams_nav_graph;
                } else if (navigationTarget instanceof NavigationTarget.ClassNavigation) {
                    mainActivity.getViewModel().selectClass(navigationTarget.getClassId());
                    destinationId = R.id.classwork_list_nav_graph;
                } else if (navigationTarget instanceof NavigationTarget.ThreadNavigation) {
                    mainActivity.getViewModel().selectClass(navigationTarget.getClassId());
                    androidx.navigation.NavController navController = mainActivity.getNavController();
                    Bundle bundle = new Bundle();
                    bundle.putString("chatThreadId", ((NavigationTarget.ThreadNavigation) navigationTarget).getThreadId());
                    // Thread targets navigate straight to the messages graph with the thread id
                    // under the key chatThreadId, and then still reach navigateTo with
                    // destinationId at 0.
                    navController.navigate(R.id.messages_nav_graph, bundle, null, null);
                } else {
                    destinationId = R.id.streams_fragment;
                }
                mainActivity.navigateTo(destinationId);
                return;
            case 2:
                SectionsMenuFragment sectionsMenuFragment = (SectionsMenuFragment) this.owner;
                OrganizationInfo organizationInfo = (OrganizationInfo) obj;
                int requestId = SectionsMenuFragment.REQUEST_ID;
                ListAdapter sectionsAdapter = sectionsMenuFragment.adapter;
                if (sectionsAdapter != null) {
                    // The organization's sections replace the current contents of the menu
                    // adapter.
                    sectionsAdapter.submitList(organizationInfo.sections);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 3:
                ClassworkListFragment classworkListFragment = (ClassworkListFragment) this.owner;
                Badge badge = (Badge) obj;
                int classworkValue = com.branelor.classwork.ui.ClassworkListFragment.placeholderValue;
                // The count both chooses the plural form and fills its placeholder, so in English
                // a badge of 1 gets the singular text and a badge of 5 the plural.
                int count = badge.getCount();
                ((AssessmentListBindingBase) classworkListFragment.getBinding()).filterChip.setText(classworkListFragment.getResources().getQuantityString(R.plurals.post_count, count, Integer.valueOf(count)));
                return;
            case 4:
                AthleticsFragment athleticsFragment = (AthleticsFragment) this.owner;
                kotlin.Pair menuState = (kotlin.Pair) obj;
                int athleticsIndex = com.branelor.media.athletics.ui.AthleticsFragment.DEFAULT_INDEX;
                // Follows the events screen's menu handling, but on the bottom navigation, with
                // the calendar at menu index 0 and an overlay in place of a filter group. The
                // transition starts first so that the changes below animate when the pair's second
                // value is true.
                if ((Boolean) menuState.getSecond()) {
                    TransitionManager.beginDelayedTransition(((AthleticsBinding) athleticsFragment.getBinding()).transitionRoot);
                }
                boolean selected = (Boolean) menuState.getFirst();
                View calendarMenuView = ((AthleticsBinding) athleticsFragment.getBinding()).bottomNav.getChildAt(0).findViewById(R.id.athletics_menu_calendar);
                if (calendarMenuView != null) {
                    calendarMenuView.setBackgroundResource(R.drawable.circle_menu_item_primary);
                }
                View calendarMenuItem = ((AthleticsBinding) athleticsFragment.getBinding()).bottomNav.getChildAt(0).findViewById(R.id.athletics_menu_calendar);
                if (calendarMenuItem != null) {
                    drawable = calendarMenuItem.getBackground();
                }
                if (drawable != null) {
                    // Full opacity when the calendar is selected, and about a tenth of that when
                    // it is not.
                    drawable.setAlpha(selected ? 255 : 25);
                }
                ((AthleticsBinding) athleticsFragment.getBinding()).bottomNav.getMenu().getItem(0).getIcon().setTint(AppUtilsKt.resolveThemeAttr(athleticsFragment.requireContext(), selected ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                View overlay = ((AthleticsBinding) athleticsFragment.getBinding()).overlay;
                // The overlay appears only while the calendar is selected.
                if (selected) {
                    visibleValue = 0;
                }
                overlay.setVisibility(visibleValue);
                return;
            case 5:
                EventsFragment eventsFragment = (EventsFragment) this.owner;
                ThreadEvent event = (ThreadEvent) obj;
                int eventsIndex = com.branelor.media.events.ui.EventsFragment.DEFAULT_INDEX;
                Context context = eventsFragment.requireContext();
                // Builds the share text line by line and skips empty parts. For an event from A to
                // B with no description, the notes Bring ID, not all day, and the location Gym,
                // the result is A -> B, a newline, Bring ID, a newline, and then the time text
                // followed by | Gym.
                StringBuilder shareTextBuilder = new StringBuilder();
                shareTextBuilder.append(event.from);
                // Intrinsics.areEqual handles nulls, so when both ends are equal, including when
                // both are null, the value is printed only once.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(event.from, event.to)) {
                    shareTextBuilder.append(" -> ");
                    shareTextBuilder.append(event.to);
                }
                shareTextBuilder.append("\n");
                if (event.description.length() > 0) {
                    shareTextBuilder.append(event.description);
                    shareTextBuilder.append("\n");
                }
                if (event.notes.length() > 0) {
                    shareTextBuilder.append(event.notes);
                    shareTextBuilder.append("\n");
                }
                // All-day events show the localized all-day label in place of the time text.
                shareTextBuilder.append(event.allDay ? eventsFragment.getString(R.string.all_day) : event.timeText);
                // flag still holds its starting value of 1 here and drops to 0 only when the
                // location is empty.
                if (event.location.length() <= 0) {
                    flag = 0;
                }
                if (flag != 0) {
                    shareTextBuilder.append(" | ");
                    shareTextBuilder.append(event.location);
                }
                String shareText = shareTextBuilder.toString();
                AppUtilsKt.shareText(context, shareText);
                return;
            case 6:
                FormV2DetailsFragment formV2DetailsFragment = (FormV2DetailsFragment) this.owner;
                List forms = (List) obj;
                int requestCode = com.branelor.media.forms_v2.details.FormV2DetailsFragment.REQUEST_CODE;
                ListAdapter formAdapter = formV2DetailsFragment.individualFormAdapter;
                if (formAdapter != null) {
                    // The forms list replaces the current contents of the individual form adapter.
                    formAdapter.submitList(forms);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("individualFormAdapter");
                    throw null;
                }
            case 7:
                PagesFragment pagesFragment = (PagesFragment) this.owner;
                List tabs = (List) obj;
                int pagesIndex = com.branelor.media.pages.ui.PagesFragment.defaultIndex;
                // The delayed transition starts on the root before any tabs change, so that
                // rebuilding the tabs is animated.
                androidx.transition.TransitionManager.beginDelayedTransition((ViewGroup) ((PagesBinding) pagesFragment.getBinding()).getRoot(), null);
                // An empty list keeps the existing tabs. Otherwise all tabs are removed and
                // rebuilt in list order.
                if (!tabs.isEmpty()) {
                    ((PagesBinding) pagesFragment.getBinding()).tabLayout.removeAllTabs();
                    Iterator iterator = tabs.iterator();
                    while (iterator.hasNext()) {
                        PageTab pageTab = (PageTab) iterator.next();
                        FontTabLayout fontTabLayout = ((PagesBinding) pagesFragment.getBinding()).tabLayout;
                        TabLayout.Tab tab = ((PagesBinding) pagesFragment.getBinding()).tabLayout.newTab();
                        tab.setText(pageTab.getTitle());
                        // Only the first tab added is selected, because the tab count is 0 only on
                        // the first pass.
                        fontTabLayout.addTab(tab, fontTabLayout.getTabCount() == 0);
                    }
                    return;
                }
                return;
            case 8:
                StaffFragment staffFragment = (StaffFragment) this.owner;
                Resource resource = (Resource) obj;
                int staffIndex = com.branelor.media.staff.ui.StaffFragment.DEFAULT_INDEX;
                // Error results leave both the empty group and the empty text as they were.
                if (resource instanceof Resource.Error) {
                    return;
                }
                ViewGroup viewGroup = ((StaffFragmentBinding) staffFragment.getBinding()).emptyGroup;
                // Visibility comes from the view model's current staff list, not from the
                // resource's payload. The list is read twice, and both reads use the same
                // null-or-empty test.
                Collection groupStaff = staffFragment.getViewModel().getStaffList();
                if (groupStaff == null || groupStaff.isEmpty()) {
                    staffEmpty = true;
                } else {
                    staffEmpty = false;
                }
                // The group is shown when the list is null or empty and hidden when staff exist.
                viewGroup.setVisibility(staffEmpty ? View.VISIBLE : View.GONE);
                TextView textView = ((StaffFragmentBinding) staffFragment.getBinding()).emptyText;
                Collection textStaff = staffFragment.getViewModel().getStaffList();
                // The text is shown only when the list is null or empty, matching the group
                // above.
                if (textStaff == null || textStaff.isEmpty()) {
                    flag = 0;
                }
                if (flag == 0) {
                    visibleValue = 0;
                }
                textView.setVisibility(visibleValue);
                return;
            default:
                MessagesThreadFragment messagesThreadFragment = (MessagesThreadFragment) this.owner;
                WorkInfo workInfo = (WorkInfo) obj;
                int threadPosition = com.branelor.rooms.message_thread.ui.MessagesThreadFragment.DEFAULT_POSITION;
                // Only a FAILED work state matters: it launches a coroutine in the view model's
                // scope that shows the failed-message banner, so that coroutine is cancelled if
                // the view model is cleared. Other states are ignored.
                if (workInfo.getState() == WorkInfo.State.FAILED) {
                    MessagesThreadViewModel threadViewModel = messagesThreadFragment.getViewModel();
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(threadViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowMessageFailedBannerCoroutine(threadViewModel, null));
                    return;
                }
                return;
        }
    }
}
