/*
 * Dispatches LiveData updates to one of eight handlers chosen by the kind given at construction,
 * casting the shared target and the value to the types each handler needs. Kinds 0 through 6 have
 * their own cases, and any other kind takes the dining filter handler. The handlers update view
 * model selections and filter lists, and switch the navigation graph after a load. Others hide the
 * keyboard, react to background work outcomes, open a photo source dialog, patch a document back
 * stack and restyle a toolbar filter button. Target and value types must match the kind, because
 * each cast fails at run time otherwise.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.branelor.app.home.combined.ui.CombinedFeedFragment;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import com.branelor.cleelumwa.R;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.media.dining.ui.DiningFragment;

import app.submit_assignment.support.SubmitAssignmentViewModel;
import app.submit_assignment.support.MessageSentSuccessfullyJob;

import app.imageedit.PhotoSourceSelectionHandler;
import app.imageedit.PhotoSourceDialog;

import app.ui.BaseBindingFragment;
import app.ui.AppUtilsKt;
import app.layout.binding.MainBinding;
import app.badges.BadgesNotifier;
import app.badges.InitSubscriptionCoroutine;
import app.documents.DocumentsListViewModel;
import app.dining.DiningViewModel;
import app.dining2.DiningDataSourceFactory;
import combinedfeed.Selection;
import calendar.CalendarEvent;
import content.NewsItem;
import organizationdata.OrganizationInfo;

import submissionbinding.SubmitAssignmentBinding;
import diningbinding.DiningBinding;
import attachments.AssignmentsScreen;
import assignmentsbinding.InfoDialogBinding;
import common.Resource;
import common.ListUtils;
import app.documents.model.MediaItemUI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.Dispatchers;

import androidx.work.WorkInfo;

/**
 * Holds no state beyond its two final fields, so one instance can observe repeated emissions
 * without any reset.
 */
public final class ViewUpdateObserver implements Observer<Object> {
    // Selects which of the observer bodies below runs for the wrapped target.
    public final int kind;
    /**
     * A fragment, an activity or, for kind 6, a view model. It is cast afresh on each update.
     */
    public final Object target;

    public ViewUpdateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each case returns on its own, so exactly one handler runs per emission.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                final CombinedFeedFragment combinedFeedFragment = (CombinedFeedFragment) this.target;
                CalendarEvent calendarEvent = (CalendarEvent) obj;
                int i = CombinedFeedFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(combinedFeedFragment, "this$0");
                CombinedFeedViewModel viewModel2 = combinedFeedFragment.getViewModel();
                // The selection is changed and invalidated only when nothing is selected or the
                // event id differs. For example, a selected id of 42 and an event id of 42 skip
                // both calls, so re-emitting the same event causes no refresh.
                long j = calendarEvent.id;
                Selection selection = viewModel2.getSelection();
                Long l = selection.getSelectedId();
                if (l == null || j != l.longValue()) {
                    selection.setSelectedId(Long.valueOf(j));
                    selection.invalidate();
                }
                CombinedFeedViewModel feedViewModel = combinedFeedFragment.getViewModel();
                List<NewsItem> list = calendarEvent.filters;
                Objects.requireNonNull(feedViewModel);
                Intrinsics.checkNotNullParameter(list, "filterList");
                MutableLiveData filterItems = feedViewModel.getFilterItems();
                // The list is presized to the filter count. Each filter's id and name then go
                // through the view model's mapper, in source order.
                ArrayList items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                for (NewsItem filter : list) {
                    items.add(feedViewModel.getFilterMapper().map(filter.id, filter.name));
                }
                filterItems.setValue(items);
                // The selected filter is reset after the new items are set, so no filter stays
                // selected from the previous list.
                feedViewModel.getSelectedFilter().setValue(null);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                Resource resource = (Resource) obj;
                int i2 = MainActivity.DEFAULT_ARG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ViewGroup contentLayout = ((MainBinding) mainActivity.getBinding()).contentLayout;
                // 0 and 8 match View.VISIBLE and View.GONE. The content stays visible for every
                // result except Loading, which hides it.
                int visibility = 0;
                if (resource instanceof Resource.Success) {
                    // On success, the rooms graph is installed and reported to the view model when
                    // the notifications section is not requested and the value is non-empty.
                    // Otherwise a pending deep link is opened by clicking its button.
                    if (!mainActivity.openNotificationsSection && ListUtils.isNotEmpty(resource.getValue())) {
                        mainActivity.getNavController().setGraph(R.navigation.rooms_navigation_graph);
                        mainActivity.getViewModel().onRoomsGraphOpened();
                    } else if (mainActivity.hasDeepLinkContent) {
                        ((MainBinding) mainActivity.getBinding()).deepLinkButton.performClick();
                    }
                    BadgesNotifier badgesNotifier = mainActivity.getBadgesNotifier();
                    // Badge subscription starts on the IO dispatcher within the activity's
                    // lifecycle scope, so it is cancelled when the activity is destroyed.
                    kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new InitSubscriptionCoroutine(badgesNotifier, null));
                } else if (resource instanceof Resource.Loading) {
                    visibility = 8;
                } else {
                    // Any result that is neither Success nor Loading disconnects the badge
                    // repository. Only an Error with code -1 also swaps to the login graph. A null
                    // value disconnects first and then throws at the not-null check.
                    mainActivity.getBadgesNotifier().getRepository().disconnect();
                    Intrinsics.checkNotNullExpressionValue(resource, "it");
                    if (resource instanceof Resource.Error) {
                        if (((Resource.Error) resource).code == -1) {
                            mainActivity.getNavController().setGraph(R.navigation.login_nav_graph);
                        }
                    }
                }
                contentLayout.setVisibility(visibility);
                return;
            case 2:
                BaseBindingFragment baseBindingFragment = (SubmitAssignmentFragment) this.target;
                Boolean bool = (Boolean) obj;
                int i3 = SubmitAssignmentFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(baseBindingFragment, "this$0");
                // Any non-null value, true or false, hides the keyboard. The value itself is read
                // but not used, and null does nothing.
                if (bool != null) {
                    bool.booleanValue();
                    View view2 = ((SubmitAssignmentBinding) baseBindingFragment.getBinding()).getRoot();
                    Intrinsics.checkNotNullExpressionValue(view2, "binding.root");
                    AppUtilsKt.hideKeyboard(view2, null);
                    return;
                }
                return;
            case 3:
                ViewAssignmentFragment viewAssignmentFragment = (ViewAssignmentFragment) this.target;
                WorkInfo workInfo = (WorkInfo) obj;
                Intrinsics.checkNotNullParameter(viewAssignmentFragment, "this$0");
                // A failed run asks the view model to submit again, and a successful one launches
                // the sent-message job in the view model's scope. Enqueued, running, blocked and
                // cancelled states do nothing.
                if (workInfo.getState() == WorkInfo.State.FAILED) {
                    viewAssignmentFragment.getAssignmentViewModel().requestSubmit();
                }
                if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                    SubmitAssignmentViewModel assignmentViewModel = viewAssignmentFragment.getAssignmentViewModel();
                    Objects.requireNonNull(assignmentViewModel);
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(assignmentViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageSentSuccessfullyJob(assignmentViewModel, null));
                    return;
                }
                return;
            case 4:
                AssignmentsScreen assignmentsScreen = (AssignmentsScreen) this.target;
                Boolean bool2 = (Boolean) obj;
                AssignmentsScreen.AssignmentsScreenHelper assignmentsScreenHelper = AssignmentsScreen.DEFAULT_HELPER;
                Intrinsics.checkNotNullParameter(assignmentsScreen, "this$0");
                InfoDialogBinding infoDialogBinding = assignmentsScreen.binding;
                if (infoDialogBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Only the second button follows the flag here, disabled while it is true. A null
                // flag fails when unboxed.
                infoDialogBinding.secondButton.setEnabled(!bool2.booleanValue());
                return;
            case 5:
                ImageEditorActivity imageEditorActivity = (ImageEditorActivity) this.target;
                Integer num = (Integer) obj;
                int i4 = ImageEditorActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(imageEditorActivity, "this$0");
                // The number only has to be non-null. Each emission opens a new photo source
                // dialog, tagged with the dialog's simple class name, whose chosen option goes to
                // a handler bound to this activity.
                Intrinsics.checkNotNullExpressionValue(num, "it");
                num.intValue();
                androidx.fragment.app.FragmentManager fragmentManager = imageEditorActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                PhotoSourceSelectionHandler photoSourceSelectionHandler = new PhotoSourceSelectionHandler(imageEditorActivity);
                PhotoSourceDialog photoSourceDialog = new PhotoSourceDialog();
                photoSourceDialog.onSelectedOption = photoSourceSelectionHandler;
                photoSourceDialog.show(fragmentManager, Reflection.getOrCreateKotlinClass(PhotoSourceDialog.class).getSimpleName());
                return;
            case 6:
                DocumentsListViewModel documentsListViewModel = (DocumentsListViewModel) this.target;
                Resource<MediaItemUI> resource2 = (Resource) obj;
                Intrinsics.checkNotNullParameter(documentsListViewModel, "this$0");
                // Loading results are ignored. Any other result is assumed to carry data, which is
                // merged into the back stack and made the current selection.
                if (!(resource2 instanceof Resource.Loading)) {
                    MutableLiveData documents = documentsListViewModel.getBackStack();
                    List<MediaItemUI> backStack = documentsListViewModel.currentBackStack();
                    Iterator<MediaItemUI> iterator = backStack.iterator();
                    MediaItemUI next;
                    // Looks for the placeholder item with id -2 so it can be replaced.
                    do {
                        if (!iterator.hasNext()) {
                            next = null;
                            break;
                        }
                        next = iterator.next();
                    } while (next.getId() != -2L);
                    MediaItemUI itemUI = next;
                    // The placeholder is removed and the new item appended at the end, so the item
                    // does not take the placeholder's position. Without a placeholder the item is
                    // simply appended. For example, a stack of ids 5 and -2 becomes 5 followed by
                    // the new id.
                    if (itemUI != null) {
                        backStack.remove(itemUI);
                        backStack.add(resource2.getData());
                    } else {
                        backStack.add(resource2.getData());
                    }
                    // postValue delivers the back stack on a later main-thread pass, while the
                    // three setValue calls below notify observers at once. Those observers can
                    // therefore see the new selection before the new stack.
                    documents.postValue(backStack);
                    documentsListViewModel.getCurrentSelection().setValue(new Resource.Success<>(resource2.getData(), null, 0));
                    documentsListViewModel.getSelectedDocumentId().setValue(resource2.getData().getId());
                    // Loading is cleared last, after the selection and selected id are already
                    // set.
                    documentsListViewModel.getLoading().setValue(Boolean.FALSE);
                    return;
                }
                return;
            default:
                // Any kind outside 0 through 6 lands here, with a DiningFragment target and a
                // filter item that may be null.
                DiningFragment diningFragment = (DiningFragment) this.target;
                NewsItem newsItem = (NewsItem) obj;
                int i5 = DiningFragment.DEFAULT_ARG;
                Intrinsics.checkNotNullParameter(diningFragment, "this$0");
                DiningViewModel viewModel3 = diningFragment.getViewModel();
                // A null item means no filter, so the filter id stays null.
                Long filterId = null;
                if (newsItem != null) {
                    filterId = newsItem.id;
                }
                DiningDataSourceFactory dataSourceFactory = viewModel3.getDiningDataSourceFactory();
                // The id is stored only when it changed, but the data source is invalidated every
                // time. Picking the same filter again still reloads the list.
                if (!Intrinsics.areEqual(filterId, dataSourceFactory.getFilterId())) {
                    dataSourceFactory.setFilterId(filterId);
                }
                dataSourceFactory.invalidate();
                // The filter button is drawn at alpha 25 of 255 with no filter and fully opaque
                // with one. Its icon is tinted colorPrimary when nothing is filtered and
                // colorOnPrimary when a filter is active. If findViewById returns null, only the
                // icon tint changes.
                View filterView = ((DiningBinding) diningFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.menu_filter);
                if (filterView != null) {
                    filterView.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    filterView.getBackground().setAlpha(newsItem == null ? 25 : 255);
                }
                ((DiningBinding) diningFragment.getBinding()).toolbar.getMenu().findItem(R.id.menu_filter).getIcon().setTint(AppUtilsKt.resolveThemeAttr(diningFragment.requireContext(), newsItem == null ? R.attr.colorPrimary : R.attr.colorOnPrimary));
                return;
        }
    }
}
