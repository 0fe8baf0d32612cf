/*
 * Routes LiveData updates to one of ten handlers, picked by the kind value fixed at construction.
 * Each handler casts the shared target and the emitted value to the types it expects. Kinds 0
 * through 8 each have their own case, and every other kind falls through to the streams list
 * handler. The handlers push data into list adapters, toggle or relabel views, drive navigation,
 * or hand work to a view model or to WorkManager. A target or value of the wrong type for the
 * chosen kind fails at the cast, so whoever builds the observer and the LiveData it watches must
 * agree on the kind.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import com.branelor.app.home.combined.ui.CombinedFeedFragment;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import com.branelor.cleelumwa.R;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.media.dining.ui.DiningFragment;
import com.branelor.media.events.ui.EventsFragment;
import com.branelor.media.settings.ui.SettingsFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;
import com.branelor.rooms.message_thread.ui.worker.MessageThreadWorker;
import com.branelor.rooms.streams.ui.StreamsFragment;

import androidx.paging.PagedListAdapter;

import attachments.AssignmentsScreen;
import assignmentsbinding.InfoDialogBinding;
import calendar.CalendarEvent;
import calendar.CalendarEventType;
import content.NewsItem;
import diningbinding.DiningBinding;
import app.events.ui.EventsViewModel;
import app.imageedit.ImageEdit;
import app.imageedit.ImageEditAdapter;
import imageeditor.ImageEditorBinding;
import app.menu.MenuLabel;
import model.IdName;
import app.observers.FragmentUiObserver;
import common.Resource;
import settingsbinding.SettingsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import androidx.work.OneTimeWorkRequest;

import androidx.work.WorkRequest;

/**
 * One instance serves a single target and kind for its whole life, since both fields are final.
 * Pointing at another screen or behaviour needs a new observer.
 */
public final class ViewStateObserver implements Observer<Object> {
    // Selects which of the observer bodies below runs for the wrapped target.
    public final int kind;
    /**
     * The screen or activity whose views and view model the chosen handler touches. It is cast on
     * every update and never type-checked beforehand.
     */
    public final Object target;

    /**
     * The constructor takes the target before the kind, the reverse of the field order, so callers
     * pass the screen first.
     */
    public ViewStateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs on each emission. The locals i and i2 start as 1 and 0 and act as flags that some cases
     * flip to record a condition before acting on it.
     */
    @Override
    public final void onChanged(Object obj) {
        int i = 1;
        int i2 = 0;
        switch (this.kind) {
            case 0:
                CombinedFeedFragment combinedFeedFragment = (CombinedFeedFragment) this.target;
                IdName idName = (IdName) obj;
                int i3 = CombinedFeedFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(combinedFeedFragment, "this$0");
                Resource<Object> feedState = combinedFeedFragment.getViewModel().getFeedState().getValue();
                // Acts only once a feed state has been emitted. A missing state leaves the
                // selection untouched.
                if (feedState != null) {
                    // i drops from 1 to 0 whenever the state is anything but Loading. So a Success
                    // or Error state lets the selection through, while Loading keeps i at 1 and
                    // skips selectItem.
                    if (!(feedState instanceof Resource.Loading)) {
                        i = i2;
                    }
                    if (i == 0) {
                        combinedFeedFragment.getViewModel().selectItem(idName);
                    }
                }
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                Resource resource = (Resource) obj;
                int i4 = MainActivity.DEFAULT_ARG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A successful result goes straight to the terms-of-use destination and returns
                // before any other check.
                if (resource instanceof Resource.Success) {
                    mainActivity.getNavController().navigate(R.id.termsOfUseFragment, null, null, null);
                    return;
                }
                // A null value fails the Success test and reaches this not-null check, which
                // throws instead of treating null as no change.
                Intrinsics.checkNotNullExpressionValue(resource, "it");
                if (resource instanceof Resource.Error) {
                    // Only an Error whose code is exactly -1 sets the flag. Any other code,
                    // Loading, or another result leaves the back stack as it is.
                    if (((Resource.Error) resource).code == -1) {
                        i2 = 1;
                    }
                }
                if (i2 != 0) {
                    mainActivity.getNavController().popBackStack();
                    return;
                }
                return;
            case 2:
                SubmitAssignmentFragment submitAssignmentFragment = (SubmitAssignmentFragment) this.target;
                List list = (List) obj;
                int i5 = SubmitAssignmentFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(submitAssignmentFragment, "this$0");
                // The adapter field is filled after construction. An update arriving before it is
                // set throws the uninitialized-property exception rather than being held back.
                ListAdapter adapter = submitAssignmentFragment.adapter;
                if (adapter != null) {
                    // ListAdapter.submitList diffs the new list against the current one off the
                    // main thread and then dispatches only the changed rows.
                    adapter.submitList(list);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 3:
                AssignmentsScreen assignmentsScreen = (AssignmentsScreen) this.target;
                Boolean bool = (Boolean) obj;
                AssignmentsScreen.AssignmentsScreenHelper assignmentsScreenHelper = AssignmentsScreen.DEFAULT_HELPER;
                Intrinsics.checkNotNullParameter(assignmentsScreen, "this$0");
                // All four dialog buttons are disabled while the value is true and enabled when it
                // is false. The binding is re-read before each button, and a missing binding
                // throws at the first access. A null Boolean fails when unboxed.
                InfoDialogBinding infoDialogBinding = assignmentsScreen.binding;
                if (infoDialogBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                infoDialogBinding.thirdButton.setEnabled(!bool.booleanValue());
                InfoDialogBinding infoDialogBinding2 = assignmentsScreen.binding;
                if (infoDialogBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                infoDialogBinding2.fourthButton.setEnabled(!bool.booleanValue());
                InfoDialogBinding infoDialogBinding3 = assignmentsScreen.binding;
                if (infoDialogBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                infoDialogBinding3.secondButton.setEnabled(!bool.booleanValue());
                InfoDialogBinding infoDialogBinding4 = assignmentsScreen.binding;
                if (infoDialogBinding4 != null) {
                    infoDialogBinding4.firstButton.setEnabled(!bool.booleanValue());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 4:
                ImageEditorActivity imageEditorActivity = (ImageEditorActivity) this.target;
                ArrayList<ImageEdit> list2 = (ArrayList) obj;
                int i6 = ImageEditorActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(imageEditorActivity, "this$0");
                // A null list is ignored. Otherwise the adapter is rebuilt from scratch on every
                // emission.
                if (list2 != null) {
                    // The first edit is selected automatically only while the crop view holds no
                    // cropped image.
                    if (((ImageEditorBinding) imageEditorActivity.getBinding()).cropImageView.getCroppedImage() == null) {
                        ArrayList<ImageEdit> edits = imageEditorActivity.getViewModel().images.getValue();
                        // i falls to 0 only for a non-empty stored edits list; otherwise edits is
                        // nulled so nothing is selected. For example, three stored edits keep i at
                        // 0 and the first is selected, while an empty list sets i to 1 and edits
                        // to null.
                        if (edits != null && (!edits.isEmpty())) {
                            i = i2;
                        }
                        if (i != 0) {
                            edits = null;
                        }
                        if (edits != null) {
                            ImageEdit firstEdit = kotlin.collections.CollectionsKt.firstOrNull(edits);
                            if (firstEdit != null) {
                                imageEditorActivity.getViewModel().selectEdit(firstEdit);
                            }
                        }
                    }
                    // The new adapter is built from the emitted list, not from the view model copy
                    // read above, plus the activity's view model and callback.
                    imageEditorActivity.imageEditorAdapter = new ImageEditAdapter(list2, imageEditorActivity.getViewModel(), imageEditorActivity.callback);
                    RecyclerView recyclerView = ((ImageEditorBinding) imageEditorActivity.getBinding()).editsList;
                    ImageEditAdapter imageEditAdapter = imageEditorActivity.imageEditorAdapter;
                    if (imageEditAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageEditorAdapter");
                        throw null;
                    }
                    recyclerView.setAdapter(imageEditAdapter);
                    // onAdapterReady runs only after the list view has the new adapter attached.
                    imageEditorActivity.onAdapterReady();
                    return;
                }
                return;
            case 5:
                DiningFragment diningFragment = (DiningFragment) this.target;
                MenuLabel menuLabel = (MenuLabel) obj;
                int i7 = DiningFragment.DEFAULT_ARG;
                Intrinsics.checkNotNullParameter(diningFragment, "this$0");
                ((DiningBinding) diningFragment.getBinding()).disclaimer.setEnabled(true);
                String str = menuLabel.getDisclaimer();
                // Null or empty disclaimer text falls back to the usda_disclaimer string resource.
                // Any other text is shown as given.
                if (str == null || str.length() == 0) {
                    ((DiningBinding) diningFragment.getBinding()).disclaimer.setText(diningFragment.getResources().getString(R.string.usda_disclaimer));
                    return;
                } else {
                    ((DiningBinding) diningFragment.getBinding()).disclaimer.setText(menuLabel.getDisclaimer());
                    return;
                }
            case 6:
                EventsFragment eventsFragment = (EventsFragment) this.target;
                CalendarEvent calendarEvent = (CalendarEvent) obj;
                int i8 = EventsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(eventsFragment, "this$0");
                // Only calendar events of type EVENTS update the filters. Other types are ignored.
                if (calendarEvent.type == CalendarEventType.EVENTS) {
                    EventsViewModel eventsViewModel = eventsFragment.getViewModel();
                    List<NewsItem> filters = calendarEvent.filters;
                    Objects.requireNonNull(eventsViewModel);
                    Intrinsics.checkNotNullParameter(filters, "list");
                    // The selection is cleared right after the list is replaced, so no filter
                    // stays selected across a new filter list.
                    eventsViewModel.getFiltersList().setValue(filters);
                    eventsFragment.getViewModel().selectFilterById(null);
                    return;
                }
                return;
            case 7:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                List list3 = (List) obj;
                int i9 = SettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // The count is both the plural selector and the format argument. In English, three
                // groups pick the other form of group_count and insert 3, while one group picks
                // the one form.
                int size = list3.size();
                ((SettingsBinding) settingsFragment.getBinding()).groupCount.setText(settingsFragment.getResources().getQuantityString(R.plurals.group_count, size, Integer.valueOf(size)));
                return;
            case 8:
                MessagesThreadFragment messagesThreadFragment = (MessagesThreadFragment) this.target;
                String str2 = (String) obj;
                int i10 = MessagesThreadFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(messagesThreadFragment, "this$0");
                // Each emitted id schedules a fresh one-time MessageThreadWorker run that carries
                // the id under the message_id input key.
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MessageThreadWorker.class);
                HashMap map = new HashMap<>();
                map.put("message_id", str2);
                androidx.work.Data data = new androidx.work.Data.Builder().putAll(map).build();
                builder.setInputData(data);
                                // The request is built before enqueueing so its id can be used to
                                // watch progress. The lazily held value is cast to WorkManager for
                                // both the enqueue and the WorkInfo lookup. The result is observed
                                // by a FragmentUiObserver of kind 9 bound to the view lifecycle,
                                // so watching stops when the fragment's view is destroyed.
                                WorkRequest request = builder.build();
                ((androidx.work.WorkManager) messagesThreadFragment.navControllerLazy.getValue()).enqueue(request);
                ((androidx.work.WorkManager) messagesThreadFragment.navControllerLazy.getValue()).getWorkInfoByIdLiveData(request.getId()).observe(messagesThreadFragment.getViewLifecycleOwner(), new FragmentUiObserver(messagesThreadFragment, 9));
                return;
            default:
                // Every kind other than 0 through 8 lands here, so the target must be a
                // StreamsFragment and the value a PagedList.
                StreamsFragment streamsFragment = (StreamsFragment) this.target;
                androidx.paging.PagedList pagingData = (androidx.paging.PagedList) obj;
                int i11 = StreamsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(streamsFragment, "this$0");
                // As in kind 2, an update that arrives before the adapter is assigned throws
                // rather than being dropped.
                PagedListAdapter streamsAdapter = streamsFragment.adapter;
                if (streamsAdapter != null) {
                    streamsAdapter.submitList(pagingData);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
        }
    }
}
