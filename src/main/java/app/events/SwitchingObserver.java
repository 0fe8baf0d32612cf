/*
 * Dispatches LiveData updates to many screens through a single Observer type. The kind chosen at
 * construction decides how target is cast and what the emitted value is taken to be. Kinds 0 to 10
 * each update one screen, and any other kind is handled as the filter dialog. A kind paired with
 * the wrong target type fails with a ClassCastException when the first value arrives.
 */
package app.events;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import app.menu.schools.SchoolsMenuFragment;

import com.branelor.app.home.combined.ui.CombinedFeedFragment;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import com.branelor.cleelumwa.R;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.branelor.media.events.ui.EventsFragment;
import com.branelor.media.forms.ui.FormsFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;

import androidx.paging.PagedList;
import app.events.ui.EventsListAdapter;

import app.submit_assignment.support.SubmitType;

import submissionbinding.SubmitAssignmentBinding;

import app.imageedit.ImageEdit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import calendar.CalendarEvent;
import calendar.CalendarEventType;
import content.NewsItem;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import attachments.AssignmentsScreen;

import assignmentsbinding.InfoDialogBinding;

import common.Resource;

import app.ui.AppUtilsKt;

import app.badge.Badge;

import rooms.streams.ui.StreamsViewModel;

import classes.ClassItem;

import eventsbinding.EventsFragmentBinding;

import filter.FilterDialogFragment;

import app.rooms.databinding.MessagesThreadBinding;

import app.layout.binding.CombinedFeedBinding;
import app.layout.binding.MainBinding;

import model.IdName;

import athletics.AthleticsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchingObserver implements Observer {
    // Selects which screen's update is run for the target.
    public final int kind;
    /**
     * Cast on every onChanged call to the type that the kind expects.
     */
    public final Object target;

    public SwitchingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object it) {
        switch (this.kind) {
            case 0: {
                CombinedFeedFragment fragment = (CombinedFeedFragment) this.target;
                Resource resource = (Resource) it;
                // Loading emissions are skipped. Otherwise visibility depends on the view model's
                // current items, not on the resource's contents: a null or empty collection gives
                // GONE.
                if (!(resource instanceof Resource.Loading)) {
                    ViewGroup contentLayout = ((CombinedFeedBinding) fragment.getBinding()).contentLayout;
                    Collection items = fragment.getViewModel().getItems();
                    contentLayout.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
                }
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) this.target;
                Boolean alignToEnd = (Boolean) it;
                ConstraintLayout layout = ((MainBinding) activity.getBinding()).bottomMenuContainer;
                ConstraintSet constraintSet = new ConstraintSet();
                // Starts from the layout's current constraints, so false reapplies them unchanged
                // and does not undo an earlier true.
                constraintSet.clone(layout);
                if (alignToEnd) {
                    constraintSet.clear(((MainBinding) activity.getBinding()).bottomMenu.getId(), ConstraintSet.START);
                    // Pins the bottom menu's end to the container's end with a margin of 46, after
                    // removing its start constraint.
                    constraintSet.connect(((MainBinding) activity.getBinding()).bottomMenu.getId(), ConstraintSet.END, layout.getId(), ConstraintSet.END, 46);
                }
                constraintSet.applyTo(layout);
                return;
            }
            case 2: {
                SchoolsMenuFragment fragment = (SchoolsMenuFragment) this.target;
                List list = (List) it;
                ListAdapter adapter = fragment.adapter;
                // ListAdapter diffs the new list against the old one before it updates the rows.
                adapter.submitList(list);
                return;
            }
            case 3: {
                SubmitAssignmentFragment fragment = (SubmitAssignmentFragment) this.target;
                SubmitType submitType = (SubmitType) it;
                // A null type and the default case both fall back to the plain submit label.
                if (submitType == null) {
                    ((SubmitAssignmentBinding) fragment.getBinding()).submitButton.setText(fragment.getString(R.string.submit));
                    return;
                }
                switch (submitType) {
                    case SUBMIT:
                        ((SubmitAssignmentBinding) fragment.getBinding()).submitButton.setText(fragment.getString(R.string.submit));
                        break;
                    case RESUBMIT:
                        ((SubmitAssignmentBinding) fragment.getBinding()).submitButton.setText(fragment.getString(R.string.resubmit));
                        break;
                    case MARK_AS_DONE:
                        ((SubmitAssignmentBinding) fragment.getBinding()).submitButton.setText(fragment.getString(R.string.mark_as_done));
                        break;
                    default:
                        ((SubmitAssignmentBinding) fragment.getBinding()).submitButton.setText(fragment.getString(R.string.submit));
                        break;
                }
                return;
            }
            case 4: {
                AssignmentsScreen screen = (AssignmentsScreen) this.target;
                Integer message = (Integer) it;
                // The dialog's text is taken from the view model's message, while the emitted
                // Integer goes only to the snackbar.
                InfoDialogBinding binding = screen.binding;
                binding.messageText.setText(screen.getViewModel().getMessage().getValue());
                Activity activity = screen.getActivity();
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // The snackbar is attached to the activity's decor view rather than to the
                        // dialog. If the activity, window or decor view is missing, it is skipped,
                        // but the dialog is still dismissed.
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            // 14: the optional arguments keep their default values
                            AppUtilsKt.showStatusSnackbar(decorView, message, false, false, app.ui.NoOpButtonCallback.INSTANCE);
                        }
                    }
                }
                screen.setCancelable(true);
                screen.dismiss();
                return;
            }
            case 5: {
                ImageEditorActivity activity = (ImageEditorActivity) this.target;
                Boolean editMore = (Boolean) it;
                // True resets the editor and shows the first image, or null if the list is null or
                // empty. False returns the image list under "images" with RESULT_OK and closes the
                // activity.
                if (editMore) {
                    activity.resetEditor();
                    ArrayList<ImageEdit> images = activity.getViewModel().images.getValue();
                    activity.showImage(images != null ? CollectionsKt.firstOrNull(images) : null);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("images", activity.getViewModel().images.getValue());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                return;
            }
            case 6: {
                AthleticsFragment fragment = (AthleticsFragment) this.target;
                CalendarEvent event = (CalendarEvent) it;
                // Only athletic events are acted on: their filters go to the view model, and then
                // events are loaded with an empty list.
                if (event.type == CalendarEventType.ATHLETIC) {
                    AthleticsViewModel viewModel = fragment.getViewModel();
                    List<NewsItem> filters = event.filters;
                    viewModel.filters.setValue(filters);
                    fragment.getViewModel().loadEvents(CollectionsKt.emptyList());
                }
                return;
            }
            case 7: {
                EventsFragment fragment = (EventsFragment) this.target;
                PagedList items = (PagedList) it;
                EventsListAdapter adapter = fragment.adapter;
                adapter.submitList(items);
                ((EventsFragmentBinding) fragment.getBinding()).recyclerView.scrollToPosition(0);
                return;
            }
            case 8: {
                FormsFragment fragment = (FormsFragment) this.target;
                // The emitted value is ignored. Any emission hides the submit button and shows
                // loading; INVISIBLE keeps the button's space in the layout.
                Button submitButton = fragment.bSubmit;
                submitButton.setVisibility(View.INVISIBLE);
                fragment.setLoading(true);
                return;
            }
            case 9: {
                MessagesThreadFragment fragment = (MessagesThreadFragment) this.target;
                List list = (List) it;
                SenderCenterBox box = ((MessagesThreadBinding) fragment.getBinding()).senderBox;
                box.setImages(list);
                return;
            }
            case 10: {
                StreamsViewModel viewModel = (StreamsViewModel) this.target;
                Badge badge = (Badge) it;
                // A post happens only for a non-null badge of type 1 whose class id equals the
                // selected class's sis id; Objects.equals treats two null ids as equal. postValue
                // lets this run off the main thread.
                if (badge != null && Objects.equals(badge.getClassId(), ((ClassItem) viewModel.getClassesRepository().getSelectedClass().getValue().peekContent()).getSisId()) && badge.getBadgeType() == 1) {
                    viewModel.getLoadStateMutable().postValue(badge);
                }
                return;
            }
            default: {
                // Reached for every kind outside 0 to 10.
                FilterDialogFragment dialog = (FilterDialogFragment) this.target;
                List list = (List) it;
                // For example, [a, b] calls onSingleSelection(a), then onMultiSelection([a, b]),
                // then dismisses. An empty list calls onNoFilterSelected and dismisses, then still
                // calls onMultiSelection([]) and dismisses again.
                if (!list.isEmpty()) {
                    Function1 onSingleSelection = dialog.onSingleSelection;
                    onSingleSelection.invoke((IdName) CollectionsKt.first(list));
                } else {
                    Function0 onNoFilterSelected = dialog.onNoFilterSelected;
                    onNoFilterSelected.invoke();
                    dialog.dismiss();
                }
                Function1 onMultiSelection = dialog.onMultiSelection;
                // Sized to the list's size, and each element is cast to IdName as it is copied.
                ArrayList selected = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    selected.add((IdName) iterator.next());
                }
                onMultiSelection.invoke(selected);
                dialog.dismiss();
                return;
            }
        }
    }
}
