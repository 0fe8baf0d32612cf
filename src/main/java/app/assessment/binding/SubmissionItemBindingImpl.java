/*
 * Binds one assessment to its card: attachment visibility, an overdue chip, a graded, submitted or
 * due date, bold points and question counts, and an action button. The button's label, visibility
 * and click target follow the submission status and whether the user is a guardian. Dirty bits are
 * 0x1 for a new value from the view model's user StateFlow, 0x2 item, 0x4 view model and 0x8
 * everything. Setters and the flow callback set them, and executeBindings clears them and redraws
 * the affected views. The flow is watched as observed field 0, so a user change reruns the button
 * update without any setter call.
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
import androidx.databinding.ViewDataBindingKtx;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.cleelumwa.R;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import app.assessments.results.AssessmentResultDestination;
import app.assessments.submit.StartAssessmentDestination;
import app.auth.model.AuthServiceUser;
import app.proto.BindingAdapters;
import app.proto.StatusExtensions;
import common.CalendarFormats;
import app.ui.BaseViewModel;
import app.ui.NavEvent;
import attachments.AttachmentItem;
import callback.OnClickListener;
import common.Event;
import enums.EnumOrdinals;
import kotlinx.coroutines.flow.StateFlow;
import rooms.streams.ui.StreamsViewModel;
import stream.PostUI;

@SuppressWarnings("ALL")
public class SubmissionItemBindingImpl extends AbstractSubmissionItemBinding implements OnClickListener.Listener {
    /**
     * Maps the five id-only views to slots 7 to 11 of the 12-slot bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 8.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final View.OnClickListener mCallback1;

    static {
        sViewsWithIds.put(R.id.chip4, 7);
        sViewsWithIds.put(R.id.b_options, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.tv_instructions, 10);
        sViewsWithIds.put(R.id.imageView, 11);
    }

    public SubmissionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private SubmissionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // The count 1 reserves observed slot 0 for viewModel.user. Slot 6 becomes secondaryButton,
        // which gets the listener, text and visibility; slot 4 is questionsView and slot 3
        // pointsView.
        super(bindingComponent, root, 1, (ExpandableAttachmentList) _bindings[2], (MaterialButton) _bindings[8], (MaterialButton) _bindings[6], (Chip) _bindings[7], (Chip) _bindings[1], (ImageView) _bindings[11], (MaterialTextView) _bindings[5], (ExpandableTextView) _bindings[10], (MaterialTextView) _bindings[3], (MaterialTextView) _bindings[4], (ExpandableTextView) _bindings[9]);
        this.attachments.setTag(null);
        this.secondaryButton.setTag(null);
        this.statusChip.setTag(null);
        ((MaterialCardView) _bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.pointsView.setTag(null);
        this.questionsView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Built once with this binding as listener and id 1; executeBindings attaches it on full
        // invalidation.
        this.mCallback1 = new OnClickListener(this, 1);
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
            // Bit 0x8 is inside both tested masks, 0xf and 0xa, so it alone redoes every branch.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Only observed slot 0, the user StateFlow registered in executeBindings, is tracked;
        // other ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUser((StateFlow<AuthServiceUser>) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUser(StateFlow<AuthServiceUser> ViewModelUser,
                                          int fieldId) {
        // Only field id 0 marks bit 0x1 and returns true, which tells the base binding to schedule
        // a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceView, View callbackArg_0) {
        // The item is read without a null check, so a click expects one to be set; without a view
        // model the click does nothing.
        PostUI.AssessmentUI submissionItem = mSubmissionItem;
        BaseViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            int submissionStatus = submissionItem.submissionStatus;
            // A graded submission opens the result screen with points, max points and question
            // count; any other status opens the start screen with only id and title.
            switch (StatusExtensions.isGraded(submissionStatus) ? 1 : 0) {
                case 1: {
                    AssessmentResultDestination destination = new AssessmentResultDestination(submissionItem.id, submissionItem.title, submissionItem.getPoints(), submissionItem.maxPoints, submissionItem.questionCount);
                    viewModel.navigate(destination);
                    break;
                }
                default: {
                    StartAssessmentDestination destination = new StartAssessmentDestination(submissionItem.id, submissionItem.title);
                    viewModel.navigate(destination);
                    break;
                }
            }
        }
    }

    @Override
    public void setSubmissionItem(@Nullable PostUI.AssessmentUI SubmissionItem) {
        // Stores the item, marks bit 0x2, notifies the item property and schedules a rebind;
        // setViewModel does the same with bit 0x4.
        this.mSubmissionItem = SubmissionItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable StreamsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the bits under the lock keeps a setter or flow change that
            // arrives mid-pass for the next pass.
            this.mDirtyFlags = 0;
        }
        PostUI.AssessmentUI submissionItem = mSubmissionItem;
        StreamsViewModel viewModel = this.viewModel;
        boolean submissionItemIsOverdue;
        boolean androidxDatabindingViewDataBindingSafeUnboxAttachmentItemAttachmentsIsEmpty2;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelUserIsGuardian;

        // 0xf covers every bit, so any change recomputes the guardian flag; the item-only values
        // need 0xa, item or full.
        if ((dirtyFlags & 0xfL) != 0) {
            AuthServiceUser viewModelUser = null;
            if ((dirtyFlags & 0xaL) != 0) {
                List<AttachmentItem> submissionItemAttachments;
                if (submissionItem != null) {
                    // read submissionItem.isOverdue
                    submissionItemIsOverdue = submissionItem.isOverdue;
                    // read submissionItem.attachments
                    submissionItemAttachments = submissionItem.attachments;
                } else {
                    submissionItemIsOverdue = false;
                    submissionItemAttachments = null;
                }
                // read !submissionItem.attachments.isEmpty()
                androidxDatabindingViewDataBindingSafeUnboxAttachmentItemAttachmentsIsEmpty2 = !(submissionItemAttachments != null ? submissionItemAttachments.isEmpty() : false);
            } else {
                submissionItemIsOverdue = false;
                androidxDatabindingViewDataBindingSafeUnboxAttachmentItemAttachmentsIsEmpty2 = false;
            }

            StateFlow<AuthServiceUser> viewModelUserFlow;
            if (viewModel != null) {
                // read viewModel.user
                viewModelUserFlow = viewModel.user;
            } else {
                viewModelUserFlow = null;
            }
            // Re-registering each pass follows a replaced view model: a new flow is watched in
            // slot 0, and a null one stops the watching.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelUserFlow);
            // Reads the flow's current value at bind time; a null view model, flow or user makes
            // the guardian flag false.
            if (viewModelUserFlow != null) {
                viewModelUser = viewModelUserFlow.getValue();
            }
            // read viewModel.user.isGuardian()
            androidxDatabindingViewDataBindingSafeUnboxViewModelUserIsGuardian = viewModelUser != null ? viewModelUser.isGuardian() : false;
        } else {
            androidxDatabindingViewDataBindingSafeUnboxViewModelUserIsGuardian = false;
            submissionItemIsOverdue = false;
            androidxDatabindingViewDataBindingSafeUnboxAttachmentItemAttachmentsIsEmpty2 = false;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setVisible(this.attachments, androidxDatabindingViewDataBindingSafeUnboxAttachmentItemAttachmentsIsEmpty2);
            BindingAdapters.setVisible(this.statusChip, submissionItemIsOverdue);

            // The graded check comes first, so a graded item shows its graded date even with
            // status 3. Otherwise status 3 shows the submitted date and any other status the due
            // date. A null item binds null text.
            TextView dateView = this.titleView;
            java.lang.String dateText;
            if (submissionItem == null) {
                dateText = null;
            } else if (StatusExtensions.isGraded(submissionItem.submissionStatus)) {
                dateText = dateView.getResources()
                        .getString(R.string.graded_date, CalendarFormats.formatMonthDay(submissionItem.gradedOn), CalendarFormats.formatTime(submissionItem.gradedOn));
            } else {
                int submissionStatus = submissionItem.submissionStatus;
                dateText = submissionStatus == 3
                        ? dateView.getResources()
                        .getString(R.string.submitted_date, CalendarFormats.formatMonthDay(submissionItem.submittedOn), CalendarFormats.formatTime(submissionItem.submittedOn))
                        : dateView.getResources()
                        .getString(R.string.due_date, CalendarFormats.formatMonthDay(submissionItem.dueOn), CalendarFormats.formatTime(submissionItem.dueOn));
            }
            dateView.setText(dateText);

            TextView pointsTextView = this.pointsView;
            // An empty string or a missing item clears the text. A non-numeric
            // value makes parseInt throw.
            if (submissionItem != null && submissionItem.maxPoints.length() > 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                if (StatusExtensions.isGraded(submissionItem.submissionStatus)) {
                    builder.append(submissionItem.getPoints()).append("/");
                }
                // The parsed max picks the plural form and the raw string fills it; graded with
                // maxPoints "10" and 7 points, the text is "7/" then the plural string for 10.
                builder.append(pointsTextView.getResources()
                        .getQuantityString(R.plurals.points, Integer.parseInt(submissionItem.maxPoints), submissionItem.maxPoints));
                // Bolds the leading number: points when graded, for example "7/10 points" bolds
                // "7", otherwise the max.
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, StatusExtensions.isGraded(submissionItem.submissionStatus) ? submissionItem.getPoints().length() : submissionItem.maxPoints.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannedString pointsText = SpannedString.valueOf(builder);
                pointsTextView.setText(pointsText);
                pointsTextView.setContentDescription(pointsText.toString());
            } else {
                pointsTextView.setText(null);
                pointsTextView.setContentDescription(null);
            }

            TextView questionsTextView = this.questionsView;
            // Follows the points rules: "12" selects the plural for 12 and bolds its first 2
            // characters. A null item or empty count clears the text, and a non-numeric count
            // makes parseInt throw.
            if (submissionItem != null && submissionItem.questionCount.length() > 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(questionsTextView.getResources()
                        .getQuantityString(R.plurals.questions, Integer.parseInt(submissionItem.questionCount), submissionItem.questionCount));
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, submissionItem.questionCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannedString questionsText = SpannedString.valueOf(builder);
                questionsTextView.setText(questionsText);
            } else {
                questionsTextView.setText(null);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on full invalidation because the listener never changes.
            this.secondaryButton.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0xfL) != 0 && submissionItem != null) {
            Button button = this.secondaryButton;
            int submissionStatus = submissionItem.submissionStatus;
            // INVISIBLE rather than GONE keeps the button's space in the layout; status 3 or a
            // guardian user hides it.
            button.setVisibility(submissionStatus == 3 || androidxDatabindingViewDataBindingSafeUnboxViewModelUserIsGuardian ? View.INVISIBLE : View.VISIBLE);
            int statusOrdinal = EnumOrdinals.ordinal(submissionItem.submissionStatus);
            // Ordinal 1 shows Resume, ordinal 3 shows View, and anything else shows Start. This
            // runs on any dirty bit once an item is set.
            button.setText(statusOrdinal != 1
                    ? statusOrdinal != 3 ? button.getResources().getText(R.string.start)
                    : button.getResources().getText(R.string.view)
                    : button.getResources().getText(R.string.resume));
        }
    }

}
