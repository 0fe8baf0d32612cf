/*
 * Binds one assignment row. setItem, setSubmissionStatus and setViewModel store their variable,
 * set bit 1, 2 or 4 in mDirtyFlags and request a rebind, while invalidateAll sets bit 8 for a full
 * refresh. executeBindings consumes the bits under the lock. Item views refresh on mask 9 (item or
 * refresh), the click listener on bit 8, and the action button label on mask 11 (item, user or
 * refresh). A change to the view model alone updates nothing. onClick reads the view model and
 * navigates to the submit screen or the submission screen according to the submission status.
 */
package app.ui.bindings;

import com.branelor.cleelumwa.BR;
import android.graphics.Typeface;
import android.text.Spanned;
import kotlin.jvm.internal.Intrinsics;

import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.auth.model.AuthServiceUser;
import app.classwork.model.ClassworkItem;
import app.classwork.ui.ClassworkListViewModel;
import app.proto.BindingAdapters;
import app.submit_assignment.support.SubmitAssignmentDirections;
import app.submit_assignment.support.ViewSubmissionDirections;
import app.ui.AppUtilsKt;
import app.ui.BaseViewModel;
import app.ui.NavEvent;

import attachments.AttachmentItem;

import callback.ClickCallback;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.cleelumwa.R;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import common.Event;
import common.ListUtils;
import enums.EnumOrdinals;

import java.util.List;

public class AssignmentItemBindingImpl extends AssignmentItemBindingBase implements ClickCallback.Listener {
    /**
     * Maps the ids of chip4, b_collapse and iv_clock to slots 8, 9 and 10. mapBindings fills the
     * lower slots from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * One listener reused for every bind, forwarding clicks to onClick with callback id 1.
     */
    public final View.OnClickListener mCallback;
    /**
     * Pending-change bits: 1 is the item, 2 the user, 4 the view model, 8 a full refresh. The
     * field is always accessed under synchronized (this).
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.chip4, 8);
        sViewsWithIds.put(R.id.b_collapse, 9);
        sViewsWithIds.put(R.id.iv_clock, 10);
    }

    public AssignmentItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects the indexed views into an 11-slot array (0 to 10).
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, sViewsWithIds));
    }

    @Override // callback.ClickCallback.Listener
    public final void onClick(int callbackId, View view) {
        // Requires setItem to have run, because assignment and its submission are dereferenced
        // below without null checks.
        ClassworkItem.Assignment assignment = this.item;
        BaseViewModel baseViewModel = this.viewModel;
        // With no view model bound, the click does nothing.
        if (baseViewModel != null) {
            // the submission status decides which screen is opened
            int statusOrdinal = EnumOrdinals.ordinal(assignment.assignmentSubmission.status);
            // Ordinals 0, 1 and 2 open the submit screen, ordinal 3 opens the submission view, and
            // any other ordinal does nothing.
            if (statusOrdinal != 0 && statusOrdinal != 1 && statusOrdinal != 2) {
                if (statusOrdinal == 3) {
                    // The submission screen needs only the assignment id, as does the submit
                    // screen below.
                    ViewSubmissionDirections directions = new ViewSubmissionDirections(assignment.assignmentId);
                    baseViewModel.navigate(directions);
                }
            } else {
                SubmitAssignmentDirections directions = new SubmitAssignmentDirections(assignment.assignmentId);
                baseViewModel.navigate(directions);
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        boolean attachmentsVisible;
        boolean pointsVisible;
        boolean detailsVisible;
        String details;
        ClassworkItem.Submission submission;
        boolean showStatus;
        String title;
        // Zeroing the flags inside the lock keeps bits that a setter sets during binding for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ClassworkItem.Assignment assignment = this.item;
        AuthServiceUser authServiceUser = this.submissionStatus;
        // submissionFlags keeps bits 1, 2 and 8 (11 = 1 | 2 | 8). The button label depends on both
        // the item's submission and the user.
        long submissionFlags = dirtyFlags & 11;
        if (submissionFlags != 0) {
            if (assignment != null) {
                // The submission is taken from the item even when only the user changed, because
                // the label needs both.
                submission = assignment.assignmentSubmission;
            } else {
                submission = null;
            }
            // Only an item change or a full refresh (9 = 1 | 8) reads the display fields. A
            // user-only change leaves them at their defaults, and those defaults are never
            // applied.
            if ((dirtyFlags & 9) != 0) {
                List<AttachmentItem> assignmentListAttachments;
                String totalPoints;
                if (assignment != null) {
                    title = assignment.assignmentTitle;
                    assignmentListAttachments = assignment.assignmentListAttachments;
                    details = assignment.assignmentDetailsHtml;
                    showStatus = assignment.showStatus;
                    totalPoints = assignment.assignmentTotalPoints;
                } else {
                    totalPoints = null;
                    details = null;
                    showStatus = false;
                    title = null;
                    assignmentListAttachments = null;
                }
                // A null list, details string or points string counts as non-empty and keeps its
                // view visible; only an empty value hides it. Example: an empty attachment list
                // gives attachmentsVisible false.
                boolean attachmentsEmpty = assignmentListAttachments != null ? assignmentListAttachments.isEmpty() : false;
                boolean detailsEmpty = details != null ? details.isEmpty() : false;
                boolean pointsEmpty = totalPoints != null ? totalPoints.isEmpty() : false;
                attachmentsVisible = !attachmentsEmpty;
                detailsVisible = !detailsEmpty;
                pointsVisible = !pointsEmpty;
            } else {
                pointsVisible = false;
                attachmentsVisible = false;
                details = null;
                showStatus = false;
                title = null;
                detailsVisible = false;
            }
        } else {
            pointsVisible = false;
            attachmentsVisible = false;
            details = null;
            showStatus = false;
            submission = null;
            title = null;
            detailsVisible = false;
        }
        // Runs on the same mask that read the fields above, so the defaults set in the other
        // branches never reach the views.
        if ((dirtyFlags & 9) != 0) {
            BindingAdapters.setVisible(this.attachmentList, attachmentsVisible);
            BindingAdapters.setVisible(this.statusChip, showStatus);
            TextView textView = this.tvDate;
            Intrinsics.checkNotNullParameter(textView, "view");
            // This throws if assignment is null under the item bit, so the field reads below can
            // dereference it.
            Intrinsics.checkNotNullParameter(assignment, "assignment");
            // The date always comes from assignmentDueDate through due_date, whatever the
            // submission status.
            textView.setText(textView.getResources().getString(R.string.due_date, AppUtilsKt.formatMonthDay(AppUtilsKt.parseIsoToCalendar(assignment.assignmentDueDate), false), AppUtilsKt.formatTwelveHour(AppUtilsKt.parseIsoToCalendar(assignment.assignmentDueDate))));
            BindingAdapters.setVisible(this.tvDetails, detailsVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetails, details);
            BindingAdapters.setVisible(this.tvPoints, pointsVisible);
            TextView pointsView = this.tvPoints;
            Intrinsics.checkNotNullParameter(pointsView, "view");
            // Read without a null check. A non-empty value must parse as an int, or
            // Integer.parseInt throws NumberFormatException.
            String assignmentTotalPoints = assignment.assignmentTotalPoints;
            // An empty total skips the text update. The view is already hidden by the setVisible
            // call above, because pointsVisible is false.
            if (assignmentTotalPoints.length() > 0) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append((CharSequence) pointsView.getResources().getQuantityString(R.plurals.points, Integer.parseInt(assignmentTotalPoints), assignmentTotalPoints));
                // Example: "20" selects the plural form for 20 and bolds the first two characters,
                // the length of "20".
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, assignment.assignmentTotalPoints.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannedString valueOf = SpannedString.valueOf(spannableStringBuilder);
                Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(this)");
                pointsView.setText(valueOf);
                pointsView.setContentDescription(spannableStringBuilder.toString());
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
            // The title's content description is set only when ViewDataBinding.SDK_INT is at least
            // 4.
            if (ViewDataBinding.SDK_INT >= 4) {
                this.tvTitle.setContentDescription(title);
            }
        }
        // Only a full refresh (bit 8) attaches the listener: on the first bind and after each
        // invalidateAll.
        if ((dirtyFlags & 8) != 0) {
            this.actionButton.setOnClickListener(this.mCallback);
        }
        if (submissionFlags != 0) {
            MaterialButton materialButton = this.actionButton;
            Intrinsics.checkNotNullParameter(materialButton, "view");
            // This throws if the submission is null, so an item must carry a submission whenever
            // the label is bound.
            Intrinsics.checkNotNullParameter(submission, "submission");
            Boolean guardian = null;
            // guardian stays null when no user is bound.
            if (authServiceUser != null) {
                guardian = Boolean.valueOf(authServiceUser.isGuardian());
            }
            if (ListUtils.isTrue(guardian)) {
                materialButton.setText(materialButton.getResources().getText(R.string.view));
                // Returning early skips only the status-based label, because the label is the last
                // step of the method.
                return;
            }
            int statusOrdinal = EnumOrdinals.ordinal(submission.status);
            int textRes = R.string.submit;
            // Ordinal 0 keeps submit, 1 or 2 give resubmit, and 3 gives view_submission. Any other
            // ordinal returns and leaves the previous label in place.
            if (statusOrdinal != 0) {
                if (statusOrdinal == 1 || statusOrdinal == 2) {
                    textRes = R.string.resubmit;
                } else if (statusOrdinal != 3) {
                    return;
                } else {
                    textRes = R.string.view_submission;
                }
            }
            materialButton.setText(materialButton.getResources().getText(textRes));
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Uses the same lock as the setters, so a pending bit is never missed mid-update.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: bit 8 alone drives every item view, the listener and
            // the label.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (localFieldCount is 0), so this never requests a
        // rebind.
        return false;
    }

    @Override // app.ui.bindings.AssignmentItemBindingBase
    public void setItem(ClassworkItem.Assignment assignment) {
        // The variable is stored before the bit is set, so the scheduled bind sees the new item.
        this.item = assignment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }

    @Override // app.ui.bindings.AssignmentItemBindingBase
    public void setSubmissionStatus(AuthServiceUser authServiceUser) {
        // Bit 2 refreshes only the action button label. The change is announced under BR.user.
        this.submissionStatus = authServiceUser;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.user);
        requestRebind();
    }

    @Override // app.ui.bindings.AssignmentItemBindingBase
    public void setViewModel(ClassworkListViewModel classworkListViewModel) {
        // Bit 4 drives no view update. The view model is read when a click arrives.
        this.viewModel = classworkListViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    /**
     * Unpacks the slots: 4 is the attachment list, 9 the collapse button, 6 the action button, 8
     * chip4, 1 the status chip, 10 the clock icon, 7 the date, 3 the details, 5 the points, 2 the
     * title and 0 the root card.
     */
    private AssignmentItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] boundViews) {
        super(bindingComponent, view, 0, (ExpandableAttachmentList) boundViews[4], (MaterialButton) boundViews[9], (MaterialButton) boundViews[6], (Chip) boundViews[8], (Chip) boundViews[1], (ImageView) boundViews[10], (MaterialTextView) boundViews[7], (ExpandableTextView) boundViews[3], (MaterialTextView) boundViews[5], (TextView) boundViews[2]);
        // All bits are set first, then invalidateAll narrows them to bit 8 for the first bind.
        this.mDirtyFlags = -1L;
        // Tags are cleared only on views found through binding tags. The three views found by id
        // keep theirs.
        this.attachmentList.setTag(null);
        this.actionButton.setTag(null);
        this.statusChip.setTag(null);
        ((MaterialCardView) boundViews[0]).setTag(null);
        this.tvDate.setTag(null);
        this.tvDetails.setTag(null);
        this.tvPoints.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from the view.
        view.setTag(R.id.dataBinding, this);
        this.mCallback = new ClickCallback(this, 1);
        // Schedules the first bind, which attaches the listener and fills the views once an item
        // is set.
        invalidateAll();
    }
}
