/*
 * Binds one assignment to its card: attachment visibility, an overdue chip, a due date, a bold
 * points line, and an action button whose label and click target follow the submission status.
 * Setters store a value, set a dirty bit (0x1 item, 0x2 user, 0x4 view model, 0x8 everything) and
 * ask for a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose inputs changed. The button's listener is built with this binding as its
 * OnClickListener.Listener, and _internalCallbackOnClick picks where the view model navigates.
 */
package app.assessment.binding;

import com.branelor.cleelumwa.BR;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.cleelumwa.R;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import app.auth.model.AuthServiceUser;
import app.proto.BindingAdapters;
import app.submit_assignment.support.SubmitAssignmentDestination;
import app.submit_assignment.support.ViewSubmissionDestination;
import common.CalendarFormats;
import app.ui.BaseViewModel;
import app.ui.NavEvent;
import attachments.AttachmentItem;
import callback.OnClickListener;
import common.BooleanExtensions;
import common.Event;
import enums.EnumOrdinals;
import kotlin.NoWhenBranchMatchedException;
import rooms.streams.ui.StreamsViewModel;
import stream.PostUI;

@SuppressWarnings("ALL")
public class AssessmentItemBindingImpl extends AbstractAssessmentItemBinding implements OnClickListener.Listener {

    /**
     * Maps layout ids to slot indexes for views found by id; mapBindings puts them at slots 6 to
     * 11 of the 12-slot array, beside the tagged views in slots 0 to 5.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor then calls invalidateAll, which replaces it with
     * 8.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final View.OnClickListener mCallback1;

    static {
        sViewsWithIds.put(R.id.chip4, 6);
        sViewsWithIds.put(R.id.b_options, 7);
        sViewsWithIds.put(R.id.b_collapse, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.tv_instructions, 10);
        sViewsWithIds.put(R.id.imageView, 11);
    }

    public AssessmentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private AssessmentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // Slot order decides the fields: slot 4 becomes secondaryButton, the button that gets the
        // listener and status label, slot 5 titleView, slot 3 pointsView and slot 1 statusChip.
        super(bindingComponent, root, 0, (ExpandableAttachmentList) _bindings[2], (MaterialButton) _bindings[8], (MaterialButton) _bindings[7], (MaterialButton) _bindings[4], (Chip) _bindings[6], (Chip) _bindings[1], (ImageView) _bindings[11], (MaterialTextView) _bindings[5], (ExpandableTextView) _bindings[10], (MaterialTextView) _bindings[3], (ExpandableTextView) _bindings[9]);
        this.attachments.setTag(null);
        this.secondaryButton.setTag(null);
        this.statusChip.setTag(null);
        ((MaterialCardView) _bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.pointsView.setTag(null);
        // Tags root with this binding so the binding can be looked up from the view later.
        root.setTag(R.id.dataBinding, this);
        this.mCallback1 = new OnClickListener(this, 1);
        // Marks everything dirty so the first pass fills every view and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: bit 0x8 is inside every mask executeBindings tests
            // (0xb, 0x9, 0x8), so it alone reruns every branch.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // No observable fields are registered (the count passed to super is 0), so there is
        // nothing to react to.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceView, View callbackArg_0) {
        // Reads the item and view model at click time; the item's submission is read with no null
        // check, so a click expects an item to be set.
        PostUI.AssignmentUI assessmentItem = mAssessmentItem;
        BaseViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // These ordinals pair with the labels set in executeBindings: 0 Submit, 1 and 2
            // Resubmit, 3 View submission.
            int submissionOrdinal = EnumOrdinals.ordinal(assessmentItem.submission.status);
            // Ordinals 0, 1 and 2 open the submit screen and ordinal 3 views the submission; any
            // other status does nothing.
            if (submissionOrdinal != 0 && submissionOrdinal != 1 && submissionOrdinal != 2) {
                if (submissionOrdinal == 3) {
                    ViewSubmissionDestination destination = new ViewSubmissionDestination(assessmentItem.id);
                    viewModel.navigate(destination);
                }
            } else {
                SubmitAssignmentDestination destination = new SubmitAssignmentDestination(assessmentItem.id);
                viewModel.navigate(destination);
            }
        }
    }

    @Override
    public void setAssessmentItem(@Nullable PostUI.AssignmentUI AssessmentItem) {
        // All three setters follow one pattern: store, mark the bit under the lock, notify the
        // property, schedule a rebind. Several calls before the rebind merge into one pass.
        this.mAssessmentItem = AssessmentItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }

    @Override
    public void setUser(@Nullable AuthServiceUser user) {
        this.user = user;
        synchronized (this) {
            // Bit 0x2 feeds only the button-label branch, mask 0xb.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable StreamsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 is in no mask that executeBindings tests, so a new view model redraws
            // nothing; it is only read on click.
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock keeps a setter call made during this
            // pass for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PostUI.AssignmentUI assessmentItem = mAssessmentItem;
        AuthServiceUser user = this.user;
        PostUI.AssignmentSubmissionUI assessmentItemSubmission;
        boolean assessmentItemIsOverdue;
        boolean androidxDatabindingViewDataBindingSafeUnboxAssessmentItemAttachmentsIsEmpty;
        boolean assessmentItemMaxPointsTrimLength;

        if ((dirtyFlags & 0xbL) != 0) {
            if (assessmentItem != null) {
                // read assessmentItem.submission
                assessmentItemSubmission = assessmentItem.submission;
            } else {
                assessmentItemSubmission = null;
            }
            // 0x9 is item or full invalidation; attachments, chip, date and points depend only on
            // the item.
            if ((dirtyFlags & 0x9L) != 0) {
                List<AttachmentItem> assessmentItemAttachments;
                java.lang.String assessmentItemMaxPoints;
                if (assessmentItem != null) {
                    // read assessmentItem.attachments
                    assessmentItemAttachments = assessmentItem.attachments;
                    // read assessmentItem.isOverdue
                    assessmentItemIsOverdue = assessmentItem.isOverdue;
                    // read assessmentItem.maxPoints
                    assessmentItemMaxPoints = assessmentItem.maxPoints;
                } else {
                    assessmentItemIsOverdue = false;
                    assessmentItemMaxPoints = null;
                    assessmentItemAttachments = null;
                }
                // A null list gives false, so after negation attachments show; 2 items show them,
                // an empty list hides them. A null maxPoints likewise leaves pointsView visible.
                boolean attachmentsEmpty = assessmentItemAttachments != null ? assessmentItemAttachments.isEmpty() : false;
                boolean maxPointsEmpty = assessmentItemMaxPoints != null ? assessmentItemMaxPoints.isEmpty() : false;
                // read !assessmentItem.attachments.isEmpty()
                androidxDatabindingViewDataBindingSafeUnboxAssessmentItemAttachmentsIsEmpty = !attachmentsEmpty;
                // read !assessmentItem.maxPoints.isEmpty()
                assessmentItemMaxPointsTrimLength = !maxPointsEmpty;
            } else {
                assessmentItemMaxPointsTrimLength = false;
                androidxDatabindingViewDataBindingSafeUnboxAssessmentItemAttachmentsIsEmpty = false;
                assessmentItemIsOverdue = false;
            }
        } else {
            assessmentItemMaxPointsTrimLength = false;
            androidxDatabindingViewDataBindingSafeUnboxAssessmentItemAttachmentsIsEmpty = false;
            assessmentItemIsOverdue = false;
            assessmentItemSubmission = null;
        }
        // This block reads the due date and maxPoints directly, so an item must be set whenever
        // bit 0x1 or 0x8 is dirty.
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.setVisible(this.attachments, androidxDatabindingViewDataBindingSafeUnboxAssessmentItemAttachmentsIsEmpty);
            BindingAdapters.setVisible(this.statusChip, assessmentItemIsOverdue);
            TextView dateView = this.titleView;
            dateView.setText(dateView.getResources()
                    .getString(R.string.due_date, CalendarFormats.formatMonthDay(assessmentItem.getDueOn()), CalendarFormats.formatTime(assessmentItem.getDueOn())));
            BindingAdapters.setVisible(this.pointsView, assessmentItemMaxPointsTrimLength);
            TextView pointsTextView = this.pointsView;
            if (assessmentItem.maxPoints.length() > 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The parsed maxPoints picks the plural form and the raw string fills it, so for
                // "5" the quantity is 5. A non-numeric value makes parseInt throw, and an empty
                // one leaves the old text in place.
                builder.append(pointsTextView.getResources()
                        .getQuantityString(R.plurals.points, Integer.parseInt(assessmentItem.maxPoints), assessmentItem.maxPoints));
                // Bolds only the number, for example "5" in "5 points".
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, assessmentItem.maxPoints.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannedString pointsText = SpannedString.valueOf(builder);
                pointsTextView.setText(pointsText);
                pointsTextView.setContentDescription(pointsText.toString());
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on full invalidation, since the listener object never changes.
            this.secondaryButton.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            Button button = this.secondaryButton;
            CharSequence text;
            // A guardian always gets the View label whatever the status; a null user passes null
            // to orFalse.
            if (BooleanExtensions.orFalse(user == null ? null : Boolean.valueOf(user.isGuardian()))) {
                text = button.getResources().getText(R.string.view);
            } else {
                // A null item leaves assessmentItemSubmission null, so a non-guardian binding
                // needs an item here.
                int submissionOrdinal = EnumOrdinals.ordinal(assessmentItemSubmission.status);
                if (submissionOrdinal != 0) {
                    if (submissionOrdinal != 1 && submissionOrdinal != 2) {
                        if (submissionOrdinal != 3) {
                            // An ordinal other than 0 to 3 throws during binding rather than
                            // keeping the old label.
                            throw new NoWhenBranchMatchedException();
                        }
                        text = button.getResources().getText(R.string.view_submission);
                    } else {
                        text = button.getResources().getText(R.string.resubmit);
                    }
                } else {
                    text = button.getResources().getText(R.string.submit);
                }
            }
            button.setText(text);
            // The label also becomes the content description, so screen readers announce the
            // action.
            button.setContentDescription(text);
        }
    }

}
