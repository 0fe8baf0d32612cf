/*
 * Binds one assessment row. setItem and setViewModel store their variable, set a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and pushes only the affected values into the views. Bit 1 marks the item, bit 2 the
 * view model, and bit 4 a full refresh set by invalidateAll, which also attaches the click
 * listener. Clicks on the action button reach onClick through ClickCallback, which navigates
 * through the view model to the results screen or the submit screen.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.assessments.results.AssessmentResultsDirections;
import app.assessments.submit.SubmitAssessmentDirections;
import app.classwork.model.ClassworkItem;
import app.classwork.ui.ClassworkListViewModel;
import app.proto.BindingAdapters;
import app.ui.AppUtilsKt;
import app.ui.BaseViewModel;
import app.ui.NavEvent;

import callback.ClickCallback;

import com.branelor.cleelumwa.R;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import common.Event;
import enums.EnumOrdinals;
import grading.GradingStatus;

public class AssessmentItemBindingImpl extends AssessmentItemBindingBase implements ClickCallback.Listener {
    /**
     * Maps the ids of chip4 and iv_clock to slots 8 and 9 of the array that mapBindings fills.
     * mapBindings fills slots 0 to 7 from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * One listener reused for every bind. ClickCallback with id 1 forwards clicks to onClick.
     */
    public final View.OnClickListener mCallback;
    /**
     * Pending-change bits: 1 is the item, 2 the view model, 4 a full refresh. The field is always
     * read and written under synchronized (this).
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.chip4, 8);
        sViewsWithIds.put(R.id.iv_clock, 9);
    }

    public AssessmentItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects the indexed views into a 10-slot array (0 to 9), which the private
        // constructor unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    @Override // callback.ClickCallback.Listener
    public final void onClick(int callbackId, View view) {
        // Requires setItem to have run first, because assessment is dereferenced below without a
        // null check.
        ClassworkItem.Assessment assessment = this.item;
        BaseViewModel baseViewModel = this.viewModel;
        // With no view model bound, the click does nothing.
        if (baseViewModel != null) {
            // the status decides which screen is opened
            switch (ClassworkListViewModel.StatusMapping.cases[EnumOrdinals.ordinal(assessment.assessmentStatus)]) {
                // The assessmentStatus ordinal is looked up in StatusMapping.cases. A mapped value
                // of 1 opens the results screen with the score fields; any other value opens the
                // submit screen with only the id and title.
                case 1:
                    {
                        AssessmentResultsDirections directions = new AssessmentResultsDirections(assessment.assessmentId, assessment.assessmentTitle, assessment.assessmentPointsEarned, assessment.assessmentMaxPoints, assessment.assessmentAmountQuestions);
                        baseViewModel.navigate(directions);
                        break;
                    }
                default:
                    {
                        SubmitAssessmentDirections directions = new SubmitAssessmentDirections(assessment.assessmentId, assessment.assessmentTitle);
                        baseViewModel.navigate(directions);
                        break;
                    }
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step matters for setters that run during
        // binding. Their new bits survive and cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ClassworkItem.Assessment assessment = this.item;
        // itemFlags keeps bits 1 and 4 (5 = 1 | 4). A change to the view model alone (bit 2)
        // leaves it zero, so no view is touched.
        long itemFlags = dirtyFlags & 5;
        String description = null;
        boolean hasStatus;
        String title;
        boolean descriptionVisible;
        if (itemFlags != 0) {
            if (assessment != null) {
                description = assessment.assessmentDescription;
                hasStatus = assessment.assessmentHasStatus;
                title = assessment.assessmentTitle;
            } else {
                title = null;
                hasStatus = false;
            }
            // Only an empty string hides the description; a null one counts as visible. Example:
            // "" gives false, while "Chapter 3 quiz" gives true.
            descriptionVisible = !(description != null ? description.isEmpty() : false);
        } else {
            title = null;
            hasStatus = false;
            descriptionVisible = false;
        }
        // Bit 4 is set only by invalidateAll. The listener is therefore attached on the first bind
        // and after each full refresh, not on every item change.
        if ((dirtyFlags & 4) != 0) {
            this.actionButton.setOnClickListener(this.mCallback);
        }
        if (itemFlags != 0) {
            Button button = this.actionButton;
            Intrinsics.checkNotNullParameter(button, "view");
            // This throws if the item bit is set while item is null, so every view update below
            // can dereference assessment.
            Intrinsics.checkNotNullParameter(assessment, "assessment");
            int status = assessment.assessmentStatus;
            // A raw status of 3 hides the button but keeps its space, because INVISIBLE is used
            // rather than GONE.
            button.setVisibility(status != 3 ? View.VISIBLE : View.INVISIBLE);
            int statusOrdinal = EnumOrdinals.ordinal(assessment.assessmentStatus);
            // The label depends on the status ordinal: 1 gives resume, 3 gives view, and any other
            // value gives start.
            button.setText(statusOrdinal != 1
                    ? statusOrdinal != 3 ? button.getResources().getText(R.string.start)
                    : button.getResources().getText(R.string.view)
                    : button.getResources().getText(R.string.resume));
            BindingAdapters.setVisible(this.statusChip, hasStatus);
            TextView textView = this.tvDate;
            Intrinsics.checkNotNullParameter(textView, "view");
            String dateText;
            // There are three date cases. A graded item uses gradedAt with graded_date. Otherwise
            // a raw status of 3 uses submittedAt with submitted_date, and anything else uses
            // availableAt with due_date. Each case fills its string with the formatMonthDay and
            // formatTwelveHour results for the parsed date.
            if (GradingStatus.isGraded(assessment.assessmentStatus)) {
                dateText = textView.getResources().getString(R.string.graded_date, AppUtilsKt.formatMonthDay(AppUtilsKt.parseIsoToCalendar(assessment.assessmentGradedAt), false), AppUtilsKt.formatTwelveHour(AppUtilsKt.parseIsoToCalendar(assessment.assessmentGradedAt)));
            } else {
                dateText = assessment.assessmentStatus == 3
                        ? textView.getResources().getString(R.string.submitted_date, AppUtilsKt.formatMonthDay(AppUtilsKt.parseIsoToCalendar(assessment.assessmentSubmittedAt), false), AppUtilsKt.formatTwelveHour(AppUtilsKt.parseIsoToCalendar(assessment.assessmentSubmittedAt)))
                        : textView.getResources().getString(R.string.due_date, AppUtilsKt.formatMonthDay(AppUtilsKt.parseIsoToCalendar(assessment.assessmentAvailableAt), false), AppUtilsKt.formatTwelveHour(AppUtilsKt.parseIsoToCalendar(assessment.assessmentAvailableAt)));
            }
            textView.setText(dateText);
            BindingAdapters.setVisible(this.tvDescription, descriptionVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, description);
            TextView pointsView = this.tvPoints;
            Intrinsics.checkNotNullParameter(pointsView, "view");
            // Read without a null check. A non-empty value must parse as an int, or
            // Integer.parseInt throws NumberFormatException.
            String assessmentMaxPoints = assessment.assessmentMaxPoints;
            // An empty max-points string clears the view, so a recycled row does not show points
            // from a different item.
            if (assessmentMaxPoints.length() > 0) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                if (GradingStatus.isGraded(assessment.assessmentStatus)) {
                    // Graded items get the earned points and a slash in front. Example: earned "8"
                    // and max "10" give "8/" followed by the plural text for quantity 10.
                    spannableStringBuilder.append((CharSequence) assessment.assessmentPointsEarned).append((CharSequence) "/");
                }
                // The parsed maximum picks the plural form, and the original string fills the
                // format argument.
                spannableStringBuilder.append((CharSequence) pointsView.getResources().getQuantityString(R.plurals.points, Integer.parseInt(assessmentMaxPoints), assessmentMaxPoints));
                // The bold span covers as many leading characters as the earned string has when
                // graded, else as many as the max string has. With earned "8" only the first
                // character is bold; an ungraded max of "10" bolds two.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, GradingStatus.isGraded(assessment.assessmentStatus) ? assessment.assessmentPointsEarned.length() : assessmentMaxPoints.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannedString valueOf = SpannedString.valueOf(spannableStringBuilder);
                Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(this)");
                pointsView.setText(valueOf);
                // The content description gets the plain text without the bold span.
                pointsView.setContentDescription(spannableStringBuilder.toString());
            } else {
                pointsView.setText("");
                pointsView.setContentDescription(null);
            }
            TextView questionsView = this.tvQuestions;
            Intrinsics.checkNotNullParameter(questionsView, "view");
            String assessmentAmountQuestions = assessment.assessmentAmountQuestions;
            // An empty question count also clears the view.
            if (assessmentAmountQuestions.length() > 0) {
                SpannableStringBuilder questionsBuilder = new SpannableStringBuilder();
                // Example: "5" selects the plural form for 5 and bolds one character, the length
                // of "5".
                questionsBuilder.append((CharSequence) questionsView.getResources().getQuantityString(R.plurals.questions, Integer.parseInt(assessmentAmountQuestions), assessmentAmountQuestions));
                questionsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, assessmentAmountQuestions.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannedString questionsText = SpannedString.valueOf(questionsBuilder);
                Intrinsics.checkNotNullExpressionValue(questionsText, "valueOf(this)");
                questionsView.setText(questionsText);
                questionsView.setContentDescription(questionsBuilder.toString());
            } else {
                questionsView.setText("");
                questionsView.setContentDescription(null);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
            // Content descriptions are set only when ViewDataBinding.SDK_INT is at least 4,
            // reusing the description and title text.
            if (ViewDataBinding.SDK_INT >= 4) {
                this.tvDescription.setContentDescription(description);
                this.tvTitle.setContentDescription(title);
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Uses the same lock as the setters, so it never sees a half-updated bit set.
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
            // This assigns rather than ORs: bit 4 alone stands for a full refresh, and
            // executeBindings treats it as covering every view update and the listener.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (localFieldCount is 0), so this never requests a
        // rebind.
        return false;
    }

    @Override // app.ui.bindings.AssessmentItemBindingBase
    public void setItem(ClassworkItem.Assessment assessment) {
        // The variable is stored before the bit is set, so the bind that requestRebind schedules
        // sees the new item.
        this.item = assessment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }

    @Override // app.ui.bindings.AssessmentItemBindingBase
    public void setViewModel(ClassworkListViewModel classworkListViewModel) {
        // Only bit 2 is set, and executeBindings updates no view for it. The view model is read
        // when a click arrives.
        this.viewModel = classworkListViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    /**
     * Unpacks the slots: 7 is the action button, 8 chip4, 1 the status chip, 9 the clock icon, 6
     * the date, 3 the description, 4 the points, 5 the questions, 2 the title and 0 the root card.
     */
    private AssessmentItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] boundViews) {
        super(bindingComponent, view, 0, (MaterialButton) boundViews[7], (Chip) boundViews[8], (Chip) boundViews[1], (ImageView) boundViews[9], (MaterialTextView) boundViews[6], (ExpandableTextView) boundViews[3], (MaterialTextView) boundViews[4], (MaterialTextView) boundViews[5], (TextView) boundViews[2]);
        // All bits are set first, then invalidateAll narrows them to bit 4 for the first bind.
        this.mDirtyFlags = -1L;
        // Tags are cleared on the views found through binding tags. Views found by id (chip4 and
        // iv_clock) are left as they are.
        this.actionButton.setTag(null);
        this.statusChip.setTag(null);
        ((MaterialCardView) boundViews[0]).setTag(null);
        this.tvDate.setTag(null);
        this.tvDescription.setTag(null);
        this.tvPoints.setTag(null);
        this.tvQuestions.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from the view.
        view.setTag(R.id.dataBinding, this);
        this.mCallback = new ClickCallback(this, 1);
        // Schedules the first bind, which attaches the listener and fills the views once an item
        // is set.
        invalidateAll();
    }
}
