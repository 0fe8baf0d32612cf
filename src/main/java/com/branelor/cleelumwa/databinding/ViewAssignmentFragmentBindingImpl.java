/*
 * Keeps the assignment screen's text views in step with the view model's assignment LiveData.
 * setViewModel and onFieldChange mark bits in mDirtyFlags; executeBindings reads and clears them,
 * moves the observer in slot 0 to the current LiveData, and writes the title, due date,
 * instructions and submission details from its value. A change of the observed LiveData sets bit 1
 * and, by returning true, asks the base class for a rebind, so new assignment values reach the
 * views without another setViewModel call.
 */
package com.branelor.cleelumwa.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.submit_assignment.support.SubmitAssignmentViewModel;

import com.branelor.app.submit_assignment.AssignmentUI;
import com.branelor.app.submit_assignment.SubmissionUI;
import com.branelor.app.submit_assignment.views.AttachButton;
import com.branelor.app.submit_assignment.views.PickedAttachmentsView;
import com.branelor.cleelumwa.R;
import com.branelor.core_ui.HaveQuestionView;

public class ViewAssignmentFragmentBindingImpl extends ViewAssignmentFragmentBinding {
    /**
     * Views found by id rather than tag, with their slots in the bindings array; this class writes
     * no bound values to them.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bits: 1 viewModel.assignment, 2 viewModel, 4 a full rebind.
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.submissionList, 7);
        sViewsWithIds.put(R.id.attachmentsList, 8);
        sViewsWithIds.put(R.id.attachButton, 9);
        sViewsWithIds.put(R.id.haveQuestionView, 10);
    }

    public ViewAssignmentFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 11 slots: 1 to 6 hold the text views found by their layout tags, 7 to 10 the views found
        // through sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, sViewsWithIds));
    }

    private ViewAssignmentFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // localFieldCount 1 reserves one observed slot, id 0, for the assignment LiveData.
        super(bindingComponent, view, 1, (AttachButton) bindings[9], (PickedAttachmentsView) bindings[8],
                (HaveQuestionView) bindings[10], (RecyclerView) bindings[7], (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        title.setTag(null);
        dueDate.setTag(null);
        instructions.setTag(null);
        submissionContent.setTag(null);
        submissionGrade.setTag(null);
        submissionFeedback.setTag(null);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit so the first bind registers the LiveData observer and fills the
        // texts.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so any other id is ignored and returns false.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SubmitAssignmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SubmitAssignmentViewModel viewModel = this.mViewModel;
        AssignmentUI assignment = null;
        // Mask 7: any of the three bits reruns the lookup, so a new view model or a new assignment
        // value both refresh the texts.
        if ((7L & dirtyFlags) != 0L) {
            LiveData<AssignmentUI> assignmentLive = viewModel != null ? viewModel.getAssignment() : null;
            // Moves the observation to the current LiveData; with a null view model this passes
            // null and drops the observation. LiveData changes reach onFieldChange only while a
            // lifecycle owner is set on this binding.
            updateLiveDataRegistration(0, assignmentLive);
            if (assignmentLive != null) {
                assignment = assignmentLive.getValue();
            }
        }
        // A null view model, LiveData or value leaves all text views as they were.
        if ((7L & dirtyFlags) != 0L && assignment != null) {
            SubmissionUI submission = assignment.getSubmission();
            title.setText(assignment.getTitle());
            dueDate.setText(assignment.getDueDate());
            instructions.setText(assignment.getInstructions());
            // The submission and its content must be non-null, as their members are read directly;
            // empty content shows the placeholder string instead.
            String content = submission.getContent().getContent();
            submissionContent.setText(content.isEmpty()
                    ? submissionContent.getResources().getString(R.string.empty_submission_text_placeholder) : content);
            // Example: grade "8" with max points 10 formats submission_grade with those two
            // arguments and shows the view; an empty grade clears the text and hides it.
            submissionGrade.setText(submission.getGrade().isEmpty() ? ""
                    : submissionGrade.getResources().getString(R.string.submission_grade, submission.getGrade(), assignment.getMaxPoints()));
            submissionGrade.setVisibility(submission.getGrade().isEmpty() ? View.GONE : View.VISIBLE);
            submissionFeedback.setText(submission.getFeedback());
            // Empty feedback hides the view; any other feedback is shown as set above.
            submissionFeedback.setVisibility(submission.getFeedback().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
