/*
 * One LiveData Observer class serves thirteen branches across many screens: ids 0 to 11 have their
 * own cases and any other id uses the report-message default. In onChanged the id chooses the
 * branch, which casts both the stored target and the emitted value to that branch's types, so the
 * id, the target and the observed LiveData must all agree. Branches feed adapters, toggle list and
 * empty-state views, show snackbars, hide the keyboard, navigate, or write derived values into
 * other LiveData. The shared local list is used only by the recipient-search branch to carry its
 * result to setValue.
 */
package app.ui.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import app.layout.binding.AthleticsBinding;

import calendar.CalendarEvent;
import calendar.CalendarEventType;
import content.NewsItem;
import organizationdata.OrganizationInfo;

import kotlin.collections.CollectionsKt;
import app.ui.BaseBindingFragment;

import com.branelor.app.home.ui.HomeFragment;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import com.branelor.auth.login.ui.LoginFragment;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.cleelumwa.R;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.branelor.media.dining.ui.DiningFragment;
import com.branelor.media.news.ui.NewsFragment;
import com.branelor.media.notifications.ui.NotificationsFragment;
import com.branelor.rooms.message_thread.ui.ReportMessageFragment;
import com.branelor.rooms.message_thread.ui.models.RecipientUI;
import com.branelor.rooms.message_thread.ui.models.ThreadUI;

import common.Event;
import common.Resource;

import app.ui.AppUtilsKt;

import app.ui.BaseViewModel;
import app.ui.NavEvent;

import decline.DeclineClickListener;

import app.dining.DiningViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.databinding2.LoginBinding;

import messagethread.ui.ActionToMessagesThreadFragment;
import messagethread.ui.MessagesThreadViewModel;
import messagethread.ui.ReportMessageFragmentArgs;

import kotlin.Unit;

import androidx.paging.PagedListAdapter;
import androidx.paging.PagedList;
import news.viewmodel.NewsAdapter;

import app.rooms.databinding.ReportMessageBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import com.branelor.cleelumwa.databinding.ViewAssignmentFragmentBinding;

public final class ObserverDispatcher implements Observer {
    /**
     * The owner of the work done on each emission; the branch for id casts it, and obj is cast to
     * the value type that branch expects.
     */
    public final Object target;
    // Selects which screen's observer runs in onChanged.
    public final int id;

    /**
     * The pairing of obj and i2 is not checked here; a wrong pair fails on the first emission.
     */
    public ObserverDispatcher(Object obj, int i2) {
        this.id = i2;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Starts null so the recipient search can tell when no recipient list was available.
        List list = null;
        switch (this.id) {
            case 0: {
                WardFragment wardFragment = (WardFragment) this.target;
                List wards = (List) obj;
                int defaultIndex = WardFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(wardFragment, "this$0");
                ListAdapter listAdapter = wardFragment.adapter;
                // Case 0 needs the adapter assigned before the first emission; if it is not, this
                // throws rather than dropping the list.
                if (listAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                listAdapter.submitList(wards);
                return;
            }
            case 1: {
                HomeFragment homeFragment = (HomeFragment) this.target;
                OrganizationInfo organizationInfo = (OrganizationInfo) obj;
                int defaultIndex = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // Case 1 ignores the emitted organization info; every emission sets Unit on the
                // navigation event, so each change signals that event once.
                homeFragment.getViewModel().getNavigationEvent().setValue(Unit.INSTANCE);
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) this.target;
                int defaultArg = MainActivity.DEFAULT_ARG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The emitted value is ignored, and each emission shows a newly created
                // WardFragment.
                mainActivity.showFragment(new WardFragment());
                return;
            }
            case 3: {
                BaseBindingFragment viewAssignmentFragment = (ViewAssignmentFragment) this.target;
                Boolean bool = (Boolean) obj;
                int defaultIndex = ViewAssignmentFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(viewAssignmentFragment, "this$0");
                // Both true and false hide the keyboard; only a null emission leaves it alone.
                if (bool != null) {
                    bool.booleanValue();
                    View view = ((ViewAssignmentFragmentBinding) viewAssignmentFragment.getBinding()).getRoot();
                    Intrinsics.checkNotNullExpressionValue(view, "binding.root");
                    AppUtilsKt.hideKeyboard(view, null);
                }
                return;
            }
            case 4: {
                BaseBindingFragment loginFragment = (LoginFragment) this.target;
                Integer num = (Integer) obj;
                int defaultIndex = LoginFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                View view = ((LoginBinding) loginFragment.getBinding()).getRoot();
                Intrinsics.checkNotNullExpressionValue(view, "binding.root");
                // A null Integer throws at this check instead of being skipped, so the observed
                // LiveData must only carry non-null values.
                Intrinsics.checkNotNullExpressionValue(num, "it");
                AppUtilsKt.showStatusSnackbar(view, num, false, false, app.ui.NoOpButtonCallback.INSTANCE);
                return;
            }
            case 5: {
                ClassSectionMenuFragment classSectionMenuFragment = (ClassSectionMenuFragment) this.target;
                List menuItems = (List) obj;
                int placeholderValue = ClassSectionMenuFragment.placeholderValue;
                Intrinsics.checkNotNullParameter(classSectionMenuFragment, "this$0");
                ListAdapter listAdapter = classSectionMenuFragment.adapter;
                if (listAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                listAdapter.submitList(menuItems);
                return;
            }
            case 6: {
                AthleticsFragment athleticsFragment = (AthleticsFragment) this.target;
                Resource resource = (Resource) obj;
                int defaultIndex = AthleticsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(athleticsFragment, "this$0");
                // Any value that is not an Error, including null, refreshes the views from the
                // adapter's current list rather than from the resource's data; an Error leaves the
                // views as they were.
                if (!(resource instanceof Resource.Error)) {
                    ViewGroup athleticsList = ((AthleticsBinding) athleticsFragment.getBinding()).athleticsList;
                    PagedListAdapter pagingAdapter = athleticsFragment.adapter;
                    if (pagingAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Collection items = pagingAdapter.getCurrentList();
                    // A list that has not been loaded yet (null) counts as empty, just like a list
                    // with no items.
                    boolean isEmpty = items == null || items.isEmpty();
                    // The list shows when there are items, the empty text when there are none.
                    athleticsList.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
                    TextView emptyText = ((AthleticsBinding) athleticsFragment.getBinding()).emptyText;
                    PagedListAdapter pagingAdapter2 = athleticsFragment.adapter;
                    if (pagingAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Collection items2 = pagingAdapter2.getCurrentList();
                    emptyText.setVisibility((items2 == null || items2.isEmpty()) ? View.VISIBLE : View.GONE);
                    PagedListAdapter pagingAdapter3 = athleticsFragment.adapter;
                    if (pagingAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Collection items3 = pagingAdapter3.getCurrentList();
                    // With a non-empty list, for example 5 items, the list is scrolled back to
                    // position 0 and the app bar expanded, so new data is seen from the top; an
                    // empty or null list skips this.
                    if (items3 != null && !items3.isEmpty()) {
                        ((AthleticsBinding) athleticsFragment.getBinding()).athleticsList.scrollToPosition(0);
                        ((AthleticsBinding) athleticsFragment.getBinding()).appBar.setExpanded(true);
                    }
                }
                return;
            }
            case 7: {
                DiningFragment diningFragment = (DiningFragment) this.target;
                CalendarEvent calendarEvent = (CalendarEvent) obj;
                int defaultIndex = DiningFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(diningFragment, "this$0");
                // Only DINING events are handled: their filters replace the view model's filter
                // list, and the selection is then cleared by passing null.
                if (calendarEvent.type == CalendarEventType.DINING) {
                    DiningViewModel viewModel = diningFragment.getViewModel();
                    List<NewsItem> items = calendarEvent.filters;
                    Objects.requireNonNull(viewModel);
                    // A null filters list fails this check, so the filters are never set to null.
                    Intrinsics.checkNotNullParameter(items, "array");
                    viewModel.getFiltersMutable().setValue(items);
                    diningFragment.getViewModel().selectFilterById(null);
                }
                return;
            }
            case 8: {
                DeclineClickListener declineClickListener = (DeclineClickListener) this.target;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(declineClickListener, "this$0");
                // Only a Success forwards its data; other states leave the previous status in
                // statusLiveData, and the cast needs that LiveData to be a MutableLiveData at
                // runtime.
                if (resource instanceof Resource.Success) {
                    ((MutableLiveData) declineClickListener.statusLiveData).setValue(resource.getData());
                }
                return;
            }
            case 9: {
                NewsFragment newsFragment = (NewsFragment) this.target;
                PagedList pagedList = (PagedList) obj;
                int defaultIndex = NewsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(newsFragment, "this$0");
                NewsAdapter newsAdapter = newsFragment.newsAdapter;
                // Case 9 needs newsAdapter assigned before the first PagedList arrives; each
                // emission replaces the adapter's list.
                if (newsAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newsAdapter");
                    throw null;
                }
                newsAdapter.submitList(pagedList);
                return;
            }
            case 10: {
                NotificationsFragment notificationsFragment = (NotificationsFragment) this.target;
                CalendarEvent calendarEvent = (CalendarEvent) obj;
                int defaultIndex = 0;
                Intrinsics.checkNotNullParameter(notificationsFragment, "this$0");
                // Only NOTIFICATIONS events act: they invalidate the data source behind the
                // adapter's current paged list, and nothing happens while no list is loaded.
                if (calendarEvent.type == CalendarEventType.NOTIFICATIONS) {
                    if (notificationsFragment.adapter.getCurrentList() != null) notificationsFragment.adapter.getCurrentList().getDataSource().invalidate();
                }
                return;
            }
            case 11: {
                MessagesThreadViewModel messagesThreadViewModel = (MessagesThreadViewModel) this.target;
                String query = (String) obj;
                Intrinsics.checkNotNullParameter(messagesThreadViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(query, "query");
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                // The query is lowercased with the default locale and then trimmed, and each name
                // below is lowercased the same way, so matching is a case-insensitive substring
                // test.
                String lowerCase = query.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                String trimmed = StringsKt.trim(lowerCase).toString();
                MutableLiveData filteredRecipients = messagesThreadViewModel.getFilteredRecipients();
                // Only queries of three or more characters filter the recipients.
                if (trimmed.length() >= 3) {
                    Iterable recipients = (List<RecipientUI>) messagesThreadViewModel.getRecipients().getValue();
                    if (recipients != null) {
                        ArrayList matches = new ArrayList<>();
                        for (Object recipient : recipients) {
                            // Each full name must be non-null, since it is lowercased without a
                            // check.
                            String fullName = ((RecipientUI) recipient).getFullName();
                            Locale locale2 = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
                            String lowerCase2 = fullName.toLowerCase(locale2);
                            Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                            if (StringsKt.contains(lowerCase2, trimmed, false)) {
                                matches.add(recipient);
                            }
                        }
                        // Matches keep the order of the original recipient list.
                        list = CollectionsKt.toList(matches);
                    }
                    // When no recipient list exists, the search result is an empty list rather
                    // than null.
                    if (list == null) {
                        list = CollectionsKt.emptyList();
                    }
                } else {
                    // A short query publishes the full recipient list as is, which may be null.
                    list = messagesThreadViewModel.getRecipients().getValue();
                }
                filteredRecipients.setValue(list);
                return;
            }
            default: {
                ReportMessageFragment reportMessageFragment = (ReportMessageFragment) this.target;
                MessagesThreadViewModel.SendStatus sendStatus = (MessagesThreadViewModel.SendStatus) obj;
                int defaultPosition = ReportMessageFragment.defaultPosition;
                Intrinsics.checkNotNullParameter(reportMessageFragment, "this$0");
                int statusCase;
                // The status is mapped to a code: null gives -1, Success 1, Error 2 and any other
                // value 0; only codes 1 and 2 do anything.
                if (sendStatus == null) {
                    statusCase = -1;
                } else {
                    statusCase = sendStatus == MessagesThreadViewModel.SendStatus.Success ? 1 : sendStatus == MessagesThreadViewModel.SendStatus.Error ? 2 : 0;
                }
                if (statusCase != 1) {
                    if (statusCase == 2) {
                        View view = ((ReportMessageBinding) reportMessageFragment.getBinding()).getRoot();
                        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
                        String string = reportMessageFragment.getString(R.string.flag_message_error);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.flag_message_error)");
                        // On Error, the flag_message_error text is shown in a snackbar and the
                        // screen stays open.
                        AppUtilsKt.showStatusSnackbarText(view, string, true);
                    }
                } else {
                    ThreadUI thread = reportMessageFragment.reportedThread();
                    // On Success, the screen navigates to the reported thread, with true passed
                    // into the navigation action.
                    ActionToMessagesThreadFragment actionToMessagesThreadFragment = new ActionToMessagesThreadFragment(thread, true);
                    androidx.navigation.fragment.NavHostFragment.findNavController(reportMessageFragment).navigate(actionToMessagesThreadFragment);
                }
                return;
            }
        }
    }
}
