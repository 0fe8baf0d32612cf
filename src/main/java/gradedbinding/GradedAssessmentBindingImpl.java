/*
 * Binds an assessment to the graded-assessment layout: the title, a score line built from the
 * points_of string, and a due date that is hidden when empty. setAssessment and invalidateAll
 * raise bits in mDirtyFlags under the object's lock and call requestRebind. executeBindings later
 * takes and clears those bits and writes the views. The question list is only located here and is
 * never written.
 */
package gradedbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import assessment.AssessmentUi;

import com.branelor.cleelumwa.R;

public class GradedAssessmentBindingImpl extends GradedAssessmentBinding {
    /**
     * Maps the question list's view id to slot 4 of the bindings array; slots 1 to 3 are found
     * without ids.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bits: 1 assessment, 2 a full rebind.
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.questionList, 4);
    }

    public GradedAssessmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private GradedAssessmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 1 to 3 go to the base class in the order title, score, due date, matching its
        // fields.
        super(bindingComponent, view, 0, (RecyclerView) bindings[4], (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3]);
        title.setTag(null);
        score.setTag(null);
        dueDate.setTag(null);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 with the full-rebind bit 2, so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void setAssessment(AssessmentUi assessment) {
        this.assessment = assessment;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter called during this pass
            // raises a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AssessmentUi assessment = this.assessment;
        // Mask 3 covers bit 1 (assessment set) and bit 2 (full rebind); for example, flags 1 give
        // 1 & 3 = 1 and the views are written. A null assessment leaves the views as they were.
        if ((3L & dirtyFlags) != 0L && assessment != null) {
            title.setText(assessment.getTitle());
            score.setText(score.getResources().getString(R.string.points_of, assessment.getScore(), assessment.getMaxScore()));
            dueDate.setText(assessment.getDueDate());
            // An empty due date string makes the view GONE, so no blank line is left.
            dueDate.setVisibility(assessment.getDueDate().isEmpty() ? View.GONE : View.VISIBLE);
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
