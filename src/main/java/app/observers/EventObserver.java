/*
 * A single LiveData Observer that acts for many screens: kind picks a branch in onChanged, and
 * target is the screen object that branch casts and updates. Branches either update views through
 * the target's binding (live feed list, assignment details, calendar pager, message thread header,
 * messages list), or act on the value by sharing text, hiding the keyboard, starting or navigating
 * for an Intent, or opening a fragment. Several branches read state back from the target's view
 * model or adapter. So each one assumes the target was already set up, such as an assigned adapter
 * or permissions manager.
 */
package app.observers;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.branelor.cleelumwa.databinding.ViewAssignmentFragmentBinding;

import athletics.model.AthleticsScoreSchedule;

import app.databinding2.LoginBinding;

import com.branelor.app.live_feed.ui.LiveFeedFragment;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.submit_assignment.AssignmentUI;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import com.branelor.auth.login.ui.LoginFragment;
import com.branelor.calendar.ui.CalendarView;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.cleelumwa.R;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.branelor.media.news.ui.NewsFragment;
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet;
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;
import com.branelor.rooms.message_thread.ui.models.ThreadUI;
import com.branelor.rooms.messages.list.ui.MessagesListFragment;

import feedbinding.LiveFeedBinding;

import feed.LiveFeedItem;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import messagethread.ui.MenuClickListener;
import messagethread.ui.MessagesThreadViewModel;

import calendar.CalendarEvent;
import calendar.CalendarEventType;
import content.NewsItem;

import news.viewmodel.NewsViewModel;

import permissions.PermissionsManager;

import common.Resource;

import staff.StaffDetailViewModel;

import app.rooms.databinding.MessagesThreadBinding;

import app.ui.AppUtilsKt;
import app.ui.BaseBindingFragment;

public final class EventObserver implements Observer {
    // Selects which of the observer bodies below runs for the captured target.
    public final int kind;
    public final Object target;

    /**
     * The target type is not checked here; a target that does not match kind fails with
     * ClassCastException at the first onChanged.
     */
    public EventObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Kinds 0 to 8 have their own branches; any other kind, negative ones included, falls to
        // the messages-list branch at the end.
        switch (this.kind) {
            case 0:
                {
                    LiveFeedFragment fragment = (LiveFeedFragment) this.target;
                    Resource state = (Resource) value;
                    // Only Resource.Error emissions are ignored; a null value is not an instance
                    // of Error, so it also runs the update below.
                    if (!(state instanceof Resource.Error)) {
                        PagedListAdapter adapter = fragment.adapter;
                        if (adapter == null) {
                            // Reports the unassigned adapter by throwing, so the following
                            // statement is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        Collection collection = adapter.getCurrentList();
                        // A null list counts the same as an empty one, so the feed list is hidden
                        // and only the empty text shows.
                        if (collection != null && !collection.isEmpty()) {
                            ((LiveFeedBinding) fragment.getBinding()).liveFeedList.setVisibility(View.VISIBLE);
                            // The selected event's id is what the list is searched for; with no
                            // selected event the id is null and no item can match.
                            CalendarEvent calendarEvent = fragment.getViewModel().getSelectedEvent().getValue();
                            Long selectedId;
                            if (calendarEvent == null) {
                                selectedId = null;
                            } else {
                                selectedId = calendarEvent.id;
                            }
                            PagedListAdapter adapter2 = fragment.adapter;
                            if (adapter2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            List list = adapter2.getCurrentList();
                            Integer position;
                            if (list != null) {
                                // A linear search that keeps found at -1 when nothing matches.
                                // Example: item ids 5, 9 and 12 with selected id 9 give position 1
                                // and a smooth scroll there; selected id 7 gives -1 and a jump to
                                // the top.
                                int found = -1;
                                int index = 0;
                                for (LiveFeedItem item : (List<LiveFeedItem>) list) {
                                    long itemId = item.getId();
                                    if (selectedId != null && itemId == selectedId.longValue()) {
                                        found = index;
                                        break;
                                    }
                                    index++;
                                }
                                position = found;
                            } else {
                                position = null;
                            }
                            // A missing list or a negative index jumps to position 0 with no
                            // animation, and only a real match scrolls smoothly.
                            if (position != null && position.intValue() >= 0) {
                                ((LiveFeedBinding) fragment.getBinding()).liveFeedList.smoothScrollToPosition(position);
                            } else {
                                ((LiveFeedBinding) fragment.getBinding()).liveFeedList.scrollToPosition(0);
                            }
                        } else {
                            ((LiveFeedBinding) fragment.getBinding()).liveFeedList.setVisibility(View.GONE);
                        }
                        TextView emptyText = ((LiveFeedBinding) fragment.getBinding()).emptyText;
                        PagedListAdapter adapter3 = fragment.adapter;
                        if (adapter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        Collection collection2 = adapter3.getCurrentList();
                        // Reads the adapter list again instead of reusing the earlier one, so the
                        // empty text shows only when the list is null or empty.
                        emptyText.setVisibility(collection2 == null || collection2.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    return;
                }
            case 1:
                {
                    // The emitted value is ignored; every emission shows a new
                    // ClassSectionMenuFragment.
                    MainActivity activity = (MainActivity) this.target;
                    activity.showFragment(new ClassSectionMenuFragment());
                    return;
                }
            case 2:
                {
                    ViewAssignmentFragment fragment = (ViewAssignmentFragment) this.target;
                    AssignmentUI assignment = (AssignmentUI) value;
                    View root = ((ViewAssignmentFragmentBinding) fragment.getBinding()).getRoot();
                    // An assignment with an empty id hides the whole fragment root, but the text
                    // fields below are still filled in.
                    root.setVisibility(assignment.getId().length() > 0 ? View.VISIBLE : View.GONE);
                    TextView contentView = ((ViewAssignmentFragmentBinding) fragment.getBinding()).submissionContent;
                    String content = assignment.getSubmission().getContent().getContent();
                    // Empty submission content shows the placeholder string resource instead.
                    if (content.length() == 0) {
                        content = fragment.getString(R.string.empty_submission_text_placeholder);
                    }
                    contentView.setText(content);
                    TextView gradeView = ((ViewAssignmentFragmentBinding) fragment.getBinding()).submissionGrade;
                    String gradeFormat = fragment.getString(R.string.submission_grade);
                    // The grade and the maximum points are the first and second format arguments,
                    // in that order.
                    String gradeText = String.format(gradeFormat,
                            Arrays.copyOf(new Object[]{assignment.getSubmission().getGrade(), assignment.getMaxPoints()}, 2));
                    gradeView.setText(gradeText);
                    ((ViewAssignmentFragmentBinding) fragment.getBinding()).submissionFeedback
                            .setText(assignment.getSubmission().getFeedback());
                    return;
                }
            case 3:
                {
                    BaseBindingFragment fragment = (LoginFragment) this.target;
                    Boolean hideKeyboard = (Boolean) value;
                    // Any non-null Boolean, true or false, hides the keyboard from the binding
                    // root; only null is ignored.
                    if (hideKeyboard != null) {
                        hideKeyboard.booleanValue();
                        View root = ((LoginBinding) fragment.getBinding()).getRoot();
                        AppUtilsKt.hideKeyboard(root, null);
                    }
                    return;
                }
            case 4:
                {
                    CalendarView calendarView = (CalendarView) this.target;
                    Integer page = (Integer) value;
                    ViewPager2 viewPager = calendarView.binding.viewPager;
                    // Jumps to the page with no animation. A null page fails when the Integer is
                    // unboxed.
                    viewPager.setCurrentItem(page, false);
                    return;
                }
            case 5:
                {
                    Fragment fragment = (AthleticsFragment) this.target;
                    AthleticsScoreSchedule schedule = (AthleticsScoreSchedule) value;
                    // Builds three lines: date and time; then "team vs. opponent" when there is an
                    // opponent, or else the event name; then the location. Example: with an
                    // opponent and details, the last line reads "location | details".
                    StringBuilder sb = new StringBuilder();
                    sb.append(schedule.date);
                    sb.append(" ");
                    sb.append(schedule.time);
                    sb.append("\n");
                    if (schedule.hasOpponent) {
                        sb.append(schedule.teamName);
                        sb.append(" vs. ");
                        sb.append(schedule.opponentName);
                        sb.append("\n");
                    } else {
                        sb.append(schedule.eventName);
                        sb.append("\n");
                    }
                    sb.append(schedule.location);
                    String details = schedule.details;
                    // Details are added only when non-null and non-empty, so the text never ends
                    // in a bare separator.
                    if (details != null && details.length() != 0) {
                        sb.append(" | ");
                        sb.append(schedule.details);
                    }
                    AppUtilsKt.shareText(fragment.requireContext(), sb.toString());
                    return;
                }
            case 6:
                {
                    NewsFragment fragment = (NewsFragment) this.target;
                    CalendarEvent calendarEvent = (CalendarEvent) value;
                    // Only NEWS events act. Their filters list replaces the news list, and the
                    // selected news item is cleared after the list is set.
                    if (calendarEvent.type == CalendarEventType.NEWS) {
                        NewsViewModel newsViewModel = fragment.getNewsViewModel();
                        List<NewsItem> newsItems = calendarEvent.filters;
                        newsViewModel.getNewsList().setValue(newsItems);
                        fragment.getNewsViewModel().selectNewsItem(null);
                    }
                    return;
                }
            case 7:
                {
                    StaffDetailBottomSheet sheet = (StaffDetailBottomSheet) this.target;
                    Intent intent = (Intent) value;
                    // A null intent does nothing, so clearing the intent with resetIntent(null)
                    // does not fire a second action.
                    if (intent != null) {
                        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.CALL")) {
                            PermissionsManager permissionsManager = sheet.permissionsManager;
                            if (permissionsManager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("permissionsManager");
                                throw null;
                            }
                            // With CALL_PHONE granted, the call starts and the intent is reset.
                            // Without it, the branch requests the permission with request code 154
                            // and does not reset the intent.
                            if (permissionsManager.hasPermission(sheet.requireContext(), "android.permission.CALL_PHONE")) {
                                sheet.startActivity(intent);
                                sheet.getViewModel().resetIntent(null);
                            } else {
                                PermissionsManager permissionsManager2 = sheet.permissionsManager;
                                if (permissionsManager2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("permissionsManager");
                                    throw null;
                                }
                                permissionsManager2.requestPermission(sheet, 154, "android.permission.CALL_PHONE");
                            }
                        } else {
                            if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.VIEW")) {
                                NavController navController = FragmentKt.findNavController(sheet);
                                // A VIEW intent is not started. Its "url" extra, or an empty
                                // string when absent, goes with an empty title to the web-view
                                // navigation destination.
                                String urlExtra = intent.getStringExtra("url");
                                String url = urlExtra == null ? "" : urlExtra;
                                navController.navigate(R.id.webview_fragment_nav_graph,
                                        BundleKt.bundleOf(new Pair<>("url", url), new Pair<>("title", "")), null, null);
                            } else {
                                sheet.startActivity(intent);
                            }
                            // Reached after both the VIEW navigation and the direct start of any
                            // other action, so both clear the pending intent.
                            sheet.getViewModel().resetIntent(null);
                        }
                    }
                    return;
                }
            case 8:
                {
                    MessagesThreadFragment fragment = (MessagesThreadFragment) this.target;
                    MessagesThreadViewModel.ThreadState threadState = (MessagesThreadViewModel.ThreadState) value;
                    // Only ExistingThread maps to 1; null or any other thread state maps to -1 and
                    // clears the menu.
                    int mapped = threadState != null
                            ? (threadState == MessagesThreadViewModel.ThreadState.ExistingThread ? 1 : -1)
                            : -1;
                    if (mapped == 1) {
                        TextView threadNameView = ((MessagesThreadBinding) fragment.getBinding()).chatHeader;
                        ThreadUI threadUI = fragment.getViewModel().selectedThread.getValue();
                        threadNameView.setText(threadUI == null ? null : threadUI.threadName());
                        TextView roleView = ((MessagesThreadBinding) fragment.getBinding()).singleChatLabel;
                        ThreadUI threadUI2 = fragment.getViewModel().selectedThread.getValue();
                        Number role = null;
                        if (threadUI2 != null) {
                            role = threadUI2.participantRole();
                        }
                        // With no selected thread or no participant role, the label shows the
                        // student_type string resource.
                        Number defaultRole = R.string.student_type;
                        int roleRes = (role == null ? defaultRole : role).intValue();
                        roleView.setText(fragment.getResources().getText(roleRes));
                        ((MessagesThreadBinding) fragment.getBinding()).toolbar.inflateMenu(R.menu.messages_attachments_menu);
                        ((MessagesThreadBinding) fragment.getBinding()).toolbar.getMenu().findItem(R.id.attachments_menu)
                                .setOnMenuItemClickListener(new MenuClickListener(fragment));
                    } else {
                        ((MessagesThreadBinding) fragment.getBinding()).toolbar.getMenu().clear();
                    }
                    return;
                }
            default:
                {
                    // Passes each paged list straight to the fragment's adapter, which must
                    // already be assigned or the call throws.
                    MessagesListFragment fragment = (MessagesListFragment) this.target;
                    PagedList pagedList = (PagedList) value;
                    PagedListAdapter messagesAdapter = fragment.adapter;
                    if (messagesAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    messagesAdapter.submitList(pagedList);
                    return;
                }
        }
    }
}
