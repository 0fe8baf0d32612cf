/*
 * Routes LiveData updates for several screens through one onChanged method. The constructor stores
 * an owner and a type code, and each emission casts the owner to the screen that type stands for
 * and casts the value to the payload that screen expects. Codes 0 to 7 each have a branch, and any
 * other code falls to the form-details branch. Several branches read a Kotlin lateinit adapter and
 * raise the uninitialized-property exception when it is unset, so the owner must create its
 * adapters before it starts observing. No state is kept between calls beyond the two constructor
 * fields.
 */
package app.observers;

import android.text.Spanned;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.transition.TransitionManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppUtilsKt;
import app.submit_assignment.support.ExitDialogListener;
import app.school.forms.SectionsMenuFragment;
import app.layout.binding.LiveFeedBinding;
import app.layout.binding.AthleticsBinding;
import eventsbinding.EventsFragmentBinding;
import app.databinding2.LoginBinding;
import app.athletics.TeamSportSpan;
import athletics.AthleticsViewModel;
import app.selection.SelectionAdapter;
import app.forms.FormAnswers;
import content.NewsItem;

import com.branelor.app.live_feed.ui.LiveFeedFragment;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import com.branelor.auth.login.ui.LoginFragment;
import com.branelor.calendar.ui.CalendarView;
import com.branelor.cleelumwa.R;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.branelor.media.events.ui.EventsFragment;
import com.branelor.media.forms_v2.details.FormV2DetailsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** Observer shared by several screens; {@code type} selects which screen's update is handled. */
public final class FragmentStateObserver implements Observer {
    /**
     * Selects the branch in onChanged; it must match the runtime class of owner, or the cast at
     * the top of that branch throws ClassCastException.
     */
    public final int type;
    /**
     * The fragment or activity that each update is applied to, held as Object and cast separately
     * in each branch.
     */
    public final Object owner;

    public FragmentStateObserver(Object owner,  int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        // Only the type 7 branch assigns this; it stays null when the calendar menu view is not
        // found, and then the alpha change is skipped.
        Drawable drawable = null;
        switch (type) {
            // The new paged list replaces the live feed's contents, and the list then scrolls back
            // to its first row after every submission.
            case 0:
                LiveFeedFragment liveFeedFragment = (LiveFeedFragment) this.owner;
                androidx.paging.PagedList items = (androidx.paging.PagedList) obj;
                int liveFeedIndex = LiveFeedFragment.DEFAULT_INDEX;
                androidx.paging.PagedListAdapter liveFeedAdapter = liveFeedFragment.adapter;
                if (liveFeedAdapter != null) {
                    liveFeedAdapter.submitList(items);
                    ((LiveFeedBinding) liveFeedFragment.getBinding()).recyclerView.scrollToPosition(0);
                    return;
                } else {
                    // Reached when the lateinit adapter was never set; the helper throws, so the
                    // following throw is never reached.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            // The emitted value is ignored; every emission opens a fresh sections menu.
            case 1:
                MainActivity mainActivity = (MainActivity) this.owner;
                int mainArg = MainActivity.DEFAULT_ARG;
                mainActivity.showFragment(new SectionsMenuFragment());
                return;
            // Any emission acts as a back press on the hosting activity; requireActivity throws
            // IllegalStateException if the fragment is not attached.
            case 2:
                Fragment fragment = (SectionsMenuFragment) this.owner;
                int requestId = SectionsMenuFragment.REQUEST_ID;
                fragment.requireActivity().onBackPressed();
                return;
            case 3:
                ViewAssignmentFragment viewAssignmentFragment = (ViewAssignmentFragment) this.owner;
                Boolean showDialog = (Boolean) obj;
                int assignmentIndex = com.branelor.app.submit_assignment.ViewAssignmentFragment.DEFAULT_INDEX;
                // True asks the user to confirm leaving, with ExitDialogListener handling
                // acceptance and a no-op callback on decline; false leaves at once by popping the
                // navigation back stack.
                if (showDialog.booleanValue()) {
                    AppUtilsKt.showConfirmDialog(viewAssignmentFragment.requireContext(), R.string.create_exit_title, R.string.create_exit_message, new ExitDialogListener(viewAssignmentFragment), app.ui.NoOpDeclineCallback.INSTANCE, R.string.accept_dialog, R.string.decline_dialog);
                    return;
                } else {
                    androidx.navigation.fragment.NavHostFragment.findNavController(viewAssignmentFragment).popBackStack();
                    return;
                }
            case 4:
                LoginFragment loginFragment = (LoginFragment) this.owner;
                Boolean bool = (Boolean) obj;
                int loginIndex = com.branelor.auth.login.ui.LoginFragment.DEFAULT_INDEX;
                // True and false both hide the keyboard, because only a non-null value matters
                // here and the result of booleanValue is discarded; a null emission does nothing.
                if (bool != null) {
                    bool.booleanValue();
                    View root = ((LoginBinding) loginFragment.getBinding()).getRoot();
                    AppUtilsKt.hideKeyboard(root, null);
                    return;
                }
                return;
            case 5:
                CalendarView calendarView = (CalendarView) this.owner;
                List list = (List) obj;
                int calendarIndex = CalendarView.DEFAULT_VALUE;
                ListAdapter calendarAdapter = calendarView.adapter;
                // The calendar list replaces the adapter's current list, and ListAdapter diffs it
                // against the old one before the rows update.
                if (calendarAdapter != null) {
                    calendarAdapter.submitList(list);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 6:
                AthleticsFragment athleticsFragment = (AthleticsFragment) this.owner;
                List selectedTeams = (List) obj;
                int athleticsIndex = AthleticsFragment.DEFAULT_INDEX;
                AthleticsViewModel viewModel = athleticsFragment.getViewModel();
                // Team ids are collected from each NewsItem in the order they were emitted, and
                // duplicates are kept because an ArrayList is used.
                ArrayList<Long> selectedIds = new ArrayList<>();
                ArrayList addResults = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(selectedTeams, 10));
                Iterator iterator = selectedTeams.iterator();
                while (iterator.hasNext()) {
                    addResults.add(Boolean.valueOf(selectedIds.add(Long.valueOf(((NewsItem) iterator.next()).id))));
                }
                SelectionAdapter selectionAdapter = viewModel.adapter;
                // The adapter's items are replaced rather than merged, so teams that were
                // deselected since the last emission drop out before refresh redraws the list.
                selectionAdapter.getItems().clear();
                selectionAdapter.getItems().addAll(selectedIds);
                selectionAdapter.refresh();
                viewModel.selectedIds = selectedIds;
                // With nothing selected, the label falls back to the prompt string and no spans
                // are built.
                if (selectedTeams.isEmpty()) {
                    ((AthleticsBinding) athleticsFragment.getBinding()).selectionLabel.setText(athleticsFragment.getString(R.string.choose_team_sport));
                    return;
                }
                // For 3 teams the text is two spaces, the digit 3, three spaces and then the
                // selected label, so indices 0 to 4 cover the leading spaces, the digit and two of
                // the following spaces. For 12 teams the same region ends before index 6.
                String format = String.format("  %s   %s", Arrays.copyOf(new Object[]{Integer.valueOf(selectedTeams.size()), athleticsFragment.getString(R.string.team_sport_selected)}, 2));
                SpannableString spannableString = new SpannableString(format);
                // The count prefix spans 5 characters for one digit and 6 for two.
                spannableString.setSpan(new RelativeSizeSpan(0.85f), 0, selectedTeams.size() < 10 ? 5 : 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // TeamSportSpan styles the same range as the 85 percent size span. The condition
                // here is written the other way round but gives the same end of 5 or 6.
                spannableString.setSpan(new TeamSportSpan(athleticsFragment.requireContext()), 0, selectedTeams.size() >= 10 ? 6 : 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((AthleticsBinding) athleticsFragment.getBinding()).selectionLabel.setText(spannableString);
                return;
            case 7:
                EventsFragment eventsFragment = (EventsFragment) this.owner;
                kotlin.Pair menuState = (kotlin.Pair) obj;
                int eventsIndex = EventsFragment.DEFAULT_INDEX;
                // The pair's second value decides whether the change animates. The delayed
                // transition has to start before the views change, so that the framework can
                // capture their earlier state.
                if ((Boolean) menuState.getSecond()) {
                    TransitionManager.beginDelayedTransition(((EventsFragmentBinding) eventsFragment.getBinding()).transitionRoot);
                }
                boolean selected = (Boolean) menuState.getFirst();
                // The calendar item's view is looked up inside the toolbar's first child. Its
                // circle background is set on every emission, so the alpha below has a drawable to
                // act on.
                View calendarMenuView = ((EventsFragmentBinding) eventsFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.menu_calendar);
                if (calendarMenuView != null) {
                    calendarMenuView.setBackgroundResource(R.drawable.circle_menu_item_primary);
                }
                View calendarMenuItem = ((EventsFragmentBinding) eventsFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.menu_calendar);
                if (calendarMenuItem != null) {
                    drawable = calendarMenuItem.getBackground();
                }
                if (drawable != null) {
                    // 255 shows the circle fully; 25 leaves it nearly transparent while the
                    // calendar is not selected.
                    drawable.setAlpha(selected ? 255 : 25);
                }
                ((EventsFragmentBinding) eventsFragment.getBinding()).toolbar.getMenu().getItem(1).getIcon().setTint(AppUtilsKt.resolveThemeAttr(eventsFragment.requireContext(), selected ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                ((EventsFragmentBinding) eventsFragment.getBinding()).filterGroup.setVisibility(selected ? View.VISIBLE : View.GONE);
                return;
            // Handles the form-details screen for every type outside 0 to 7. Each answer's id is
            // used as the adapter position to refresh, so ids must match row positions. An empty
            // list refreshes nothing and never checks the adapter.
            default:
                FormV2DetailsFragment formV2DetailsFragment = (FormV2DetailsFragment) this.owner;
                List<FormAnswers.Answer> requiredAnswers = (List) obj;
                int requestCode = FormV2DetailsFragment.REQUEST_CODE;
                Iterator<FormAnswers.Answer> answerIterator = requiredAnswers.iterator();
                while (answerIterator.hasNext()) {
                    FormAnswers.Answer answer = answerIterator.next();
                    RecyclerView.Adapter formAdapter = formV2DetailsFragment.individualFormAdapter;
                    if (formAdapter != null) {
                        formAdapter.notifyItemChanged(answer.id);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("individualFormAdapter");
                        throw null;
                    }
                }
                return;
        }
    }
}
