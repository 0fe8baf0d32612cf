/*
 * Reacts to LiveData changes for many screens, and a kind number fixed at construction picks which
 * handler runs. Every branch casts the stored target and the emitted value to the types its screen
 * expects, so the kind, the target and the observed LiveData must be paired consistently. The
 * branches close a filters sheet after a choice, finish the main screen's loading state, feed
 * paged lists, react to background work results, run navigation events, apply filters and tint
 * their toolbar icons, load forms, record selections, bind choices and refresh attachments. No
 * state is shared between branches except two locals that start as null.
 */
package app.filters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.ListAdapter;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.branelor.app.home.combined.ui.CombinedFeedFragment;

import com.branelor.app.application.auto_subscribe.AutoSubscribeWorker;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import com.branelor.cleelumwa.R;
import com.branelor.media.events.ui.EventsFragment;
import com.branelor.media.forms.ui.FormsFragment;
import com.branelor.media.staff.ui.StaffFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment;

import forms.FormsViewModel;

import app.submit_assignment.support.SubmitAssignmentViewModel;
import app.submit_assignment.support.MessageSentSuccessfullyJob;

import main.DrawableRunnable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.events.ui.EventsViewModel;

import app.ui.NavEvent;
import app.ui.OnboardingDialogFragment;
import app.ui.BaseViewModelFragment;
import app.ui.AppUtilsKt;

import app.listeners.MainActivityWelcomeAction;

import content.NewsItem;
import calendar.CalendarEvent;
import calendar.CalendarEventType;

import common.Event;
import common.ListUtils;
import common.Resource;

import androidx.navigation.fragment.NavHostFragment;

import model.IdName;

import models.Choice;

import items.SelectedItem;

import selection.SelectionFragment;

import choices.ChoiceScreen;

import attachments.AttachmentItem;

import app.events.data.EventsDataSourceFactory;

import app.layout.binding.MainBinding;
import eventsbinding.EventsFragmentBinding;
import formsbinding.FormsFragmentBinding;
import staffbinding.StaffFragmentBinding;

import kotlinx.coroutines.BuildersKt;

// Observer shared by several screens; kind selects which screen's handler runs.
public final class LiveDataObserver implements Observer<Object> {
    /**
     * Values 0 to 9 each select a dedicated branch, and any other value falls through to the
     * attachments handler.
     */
    public final int kind;
    /**
     * Must be an instance of the class that the kind's branch casts to, or onChanged throws
     * ClassCastException.
     */
    public final Object target;

    public LiveDataObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object t) {
        int kind = this.kind;
        // Both stay null unless branch 5 fills them, so branch 7 falls back to null through value.
        Long filterId = null;
        Object value = null;
        switch (kind) {
            case 0:
                FiltersBottomSheet sheet = (FiltersBottomSheet) this.target;
                // A non-null id means a filter was picked, and null means the sheet closed without
                // one.
                Long selectedId = (Long) t;
                long sheetInit = FiltersBottomSheet.NO_SELECTION;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Unit unit = null;
                if (selectedId != null) {
                    long longValue = selectedId.longValue();
                    Function1<Long, Unit> onFilterSelected = sheet.getOnFilterSelected();
                    if (onFilterSelected != null) {
                        onFilterSelected.invoke(Long.valueOf(longValue));
                        // Marks that the selection callback ran, which keeps the dismiss callback
                        // below from also running.
                        unit = Unit.INSTANCE;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("onFilterSelected");
                        throw null;
                    }
                }
                // Exactly one callback runs per emission, and the sheet is dismissed either way;
                // for example, 42 leads to onFilterSelected(42), null leads to onDismiss(), then
                // dismiss() follows.
                if (unit == null) {
                    Function0<Unit> onDismiss = sheet.getOnDismiss();
                    if (onDismiss != null) {
                        onDismiss.invoke();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("onDismiss");
                        throw null;
                    }
                }
                sheet.dismiss();
                return;
            case 1:
                MainActivity activity = (MainActivity) this.target;
                Boolean it = (Boolean) t;
                int activityInit = MainActivity.DEFAULT_ARG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // While loading is true, the overlay only receives a posted DrawableRunnable, and
                // none of the steps after loading run.
                if (it.booleanValue()) {
                    ((MainBinding) activity.getBinding()).loadingOverlay.post(new DrawableRunnable(activity, 1));
                    return;
                }
                ((MainBinding) activity.getBinding()).loadingOverlay.setVisibility(View.GONE);
                ((MainBinding) activity.getBinding()).loadingBackground.setVisibility(View.GONE);
                // Auto-subscription is queued only when organizations are present, push groups are
                // not, and the first-org subscription preference is still false.
                if (ListUtils.hasValue(activity.getViewModel().getOrganizations().getValue()) && !ListUtils.hasValue(activity.getViewModel().getPushGroups().getValue()) && !activity.getViewModel().getSharedPreferencesManager().preferences.getBoolean("subscribed_to_first_org_push_groups", false)) {
                    WorkManagerImpl workManager = WorkManagerImpl.getInstance(activity);
                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AutoSubscribeWorker.class).build();
                    workManager.enqueue(request);
                }
                // A push's open_notifications_section opens the notifications section once the schools are in.
                if (activity.openNotificationsSection) {
                    activity.onSectionSelected(CalendarEventType.NOTIFICATIONS);
                }
                // The welcome dialog appears only while the welcome_back_seen preference is false,
                // and it uses the current toolbar title text.
                if (!activity.getViewModel().getSharedPreferencesManager().preferences.getBoolean("welcome_back_seen", false)) {
                    OnboardingDialogFragment.Companion companion = OnboardingDialogFragment.Companion;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                    companion.show(fragmentManager, R.string.welcome_back, R.string.we_ve_updated_the_look, ((MainBinding) activity.getBinding()).titleText.getText().toString(), new MainActivityWelcomeAction(activity));
                    return;
                }
                return;
            case 2:
                CombinedFeedFragment feed = (CombinedFeedFragment) this.target;
                List list = (List) t;
                int feedInit = CombinedFeedFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(feed, "this$0");
                // The adapter must be assigned before this observer receives data, otherwise an
                // UninitializedPropertyAccessException is thrown; the emitted list must be a
                // PagedList.
                androidx.paging.PagedListAdapter adapter = feed.adapter;
                if (adapter != null) {
                    adapter.submitList((androidx.paging.PagedList) list);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 3:
                SubmitAssignmentFragment submitFragment = (SubmitAssignmentFragment) this.target;
                WorkInfo workInfo = (WorkInfo) t;
                Intrinsics.checkNotNullParameter(submitFragment, "this$0");
                // A failed job triggers a fresh submit request, a succeeded one starts
                // MessageSentSuccessfullyJob in the view model's scope, and every other work state
                // is ignored.
                if (workInfo.getState() == WorkInfo.State.FAILED) {
                    submitFragment.getViewModel().requestSubmit();
                }
                if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                    SubmitAssignmentViewModel submitViewModel = submitFragment.getViewModel();
                    Objects.requireNonNull(submitViewModel);
                    // viewModelScope cancels this coroutine when the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(submitViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageSentSuccessfullyJob(submitViewModel, null));
                    return;
                }
                return;
            case 4:
                BaseViewModelFragment baseFragment = (BaseViewModelFragment) this.target;
                Event event = (Event) t;
                int baseInit = BaseViewModelFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                if (event != null) {
                    // A null event or null content means there is nothing to navigate.
                    NavEvent navEvent = (NavEvent) event.getContentIfNotHandled();
                    if (navEvent != null) {
                        if (navEvent instanceof NavEvent.To) {
                            NavController navController = NavHostFragment.findNavController(baseFragment);
                            NavDirections directions = ((NavEvent.To) navEvent).getDirections();
                            LinkedHashMap<View, String> sharedElements = new LinkedHashMap<>();
                            // The extras carry an empty shared-element map, so the navigation uses
                            // no shared-element transitions.
                            FragmentNavigator.Extras extras = new FragmentNavigator.Extras(sharedElements);
                            Intrinsics.checkNotNullParameter(directions, "directions");
                            navController.navigate(directions.getActionId(), directions.getArguments(), null, extras);
                            return;
                        } else if (navEvent instanceof NavEvent.NavigateUp) {
                            NavHostFragment.findNavController(baseFragment).navigateUp();
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
            case 5:
                EventsFragment eventsFragment = (EventsFragment) this.target;
                NewsItem newsItem = (NewsItem) t;
                int eventsInit = EventsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(eventsFragment, "this$0");
                EventsViewModel eventsViewModel = eventsFragment.getViewModel();
                if (newsItem != null) {
                    // value mirrors filterId so the comparison below can use the null-safe
                    // areEqual.
                    filterId = newsItem.id;
                    value = filterId;
                }
                EventsDataSourceFactory eventDataSourceFactory = eventsViewModel.getDataSourceFactory();
                // The filter is stored only when it changed, but invalidate runs every time, so
                // re-selecting the same item (id 7 with the factory already at 7) still reloads
                // the data.
                if (!Intrinsics.areEqual(value, eventDataSourceFactory.getFilterId())) {
                    eventDataSourceFactory.setFilterId(filterId);
                }
                eventDataSourceFactory.invalidate();
                // The filter button is looked up under the toolbar's first child; if it is not
                // found, only the menu icon tint below changes.
                View eventsFilterView = ((EventsFragmentBinding) eventsFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.events_filter);
                if (eventsFilterView != null) {
                    eventsFilterView.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    // Alpha 25 gives a faint circle when no filter is set, and 255 gives a solid
                    // one when a filter is active; the icon tint switches to match.
                    eventsFilterView.getBackground().setAlpha(newsItem == null ? 25 : 255);
                }
                ((EventsFragmentBinding) eventsFragment.getBinding()).toolbar.getMenu().findItem(R.id.events_filter).getIcon().setTint(AppUtilsKt.resolveThemeAttr(eventsFragment.requireContext(), newsItem == null ? R.attr.colorPrimary : R.attr.colorOnPrimary));
                return;
            case 6:
                FormsFragment formsFragment = (FormsFragment) this.target;
                CalendarEvent calendarEvent = (CalendarEvent) t;
                Intrinsics.checkNotNullParameter(formsFragment, "this$0");
                // Only events of type FORMS change the screen; other types are ignored.
                if (calendarEvent.type == CalendarEventType.FORMS) {
                    ((FormsFragmentBinding) formsFragment.getBinding()).appBar.setExpanded(true);
                    ((FormsFragmentBinding) formsFragment.getBinding()).toolbarTitle.setText(calendarEvent.title);
                    FormsViewModel formsViewModel = formsFragment.getViewModel();
                    String url = calendarEvent.url;
                    Objects.requireNonNull(formsViewModel);
                    // A null URL throws a NullPointerException here before the form URL is
                    // published.
                    Intrinsics.checkNotNullParameter(url, "url");
                    formsViewModel.getFormUrl().setValue(url);
                    return;
                }
                return;
            case 7:
                SelectionFragment selectionFragment = (SelectionFragment) this.target;
                SelectedItem selectedItem = (SelectedItem) t;
                Intrinsics.checkNotNullParameter(selectionFragment, "this$0");
                ((MutableLiveData) selectionFragment.selection).setValue(selectedItem != null ? Long.valueOf(selectedItem.id) : value);
                return;
            case 8:
                StaffFragment staffFragment = (StaffFragment) this.target;
                IdName idName = (IdName) t;
                Intrinsics.checkNotNullParameter(staffFragment, "this$0");
                Resource<?> resource = staffFragment.getViewModel().staffResource.getValue();
                // The filter is applied only once a staff resource exists and is not an error; the
                // icon styling below is updated regardless.
                if (resource != null && (!(resource instanceof Resource.Error)) != false) {
                    staffFragment.getViewModel().applyFilter(idName);
                }
                View menuFilterView = ((StaffFragmentBinding) staffFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.menu_filter);
                if (menuFilterView != null) {
                    menuFilterView.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    // The same styling rule as the events filter applies: faint when idName is
                    // null, solid when a filter is set.
                    menuFilterView.getBackground().setAlpha(idName == null ? 25 : 255);
                }
                ((StaffFragmentBinding) staffFragment.getBinding()).toolbar.getMenu().findItem(R.id.menu_filter).getIcon().setTint(AppUtilsKt.resolveThemeAttr(staffFragment.requireContext(), idName == null ? R.attr.colorPrimary : R.attr.colorOnPrimary));
                return;
            case 9:
                ChoiceScreen.Content content = (ChoiceScreen.Content) this.target;
                Choice choice = (Choice) t;
                int contentInit = 0;
                Intrinsics.checkNotNullParameter(content, "this$0");
                // Binds the new choice into the content's binding for display.
                content.binding.setChoice(choice);
                return;
            default:
                MessagesThreadAttachmentsFragment attachmentsFragment = (MessagesThreadAttachmentsFragment) this.target;
                AttachmentItem attachmentItem = (AttachmentItem) t;
                int attachmentsInit = 0;
                Intrinsics.checkNotNullParameter(attachmentsFragment, "this$0");
                // The emitted attachment is not inspected; the whole adapter is redrawn on every
                // change.
                attachmentsFragment.attachmentsAdapter.notifyDataSetChanged();
                return;
        }
    }
}
