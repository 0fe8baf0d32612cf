/*
 * Binds the assessment title to the title view and wires the turn-in button to
 * SubmitAssessmentViewModel.onTurnInClicked. Setters mark bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits and updates only the views they cover. No
 * LiveData is observed, so values change only through the setters.
 */
package submitbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.assessments.submit.SubmitAssessmentViewModel;

import callback.OnClickListener;

import com.branelor.cleelumwa.R;

public class SubmitAssessmentBindingImpl extends SubmitAssessmentBinding implements OnClickListener.Listener {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bits: 1 viewModel, 2 assessment, 4 a full rebind, which includes the listener.
    public long mDirtyFlags = -1L;
    public final View.OnClickListener turnInClickListener;

    static {
        // Only the list has an id entry here. The constructor takes the title and the button at
        // indexes 1 and 2 from the same array.
        sViewsWithIds.put(R.id.questionList, 3);
    }

    public SubmitAssessmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private SubmitAssessmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RecyclerView) bindings[3], (TextView) bindings[1], (Button) bindings[2]);
        title.setTag(null);
        turnInButton.setTag(null);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The listener is built once, with this binding as its target, and is set on the button
        // during a full rebind.
        turnInClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        SubmitAssessmentViewModel viewModel = this.viewModel;
        // The view model is read at click time, so a model set after binding is used without
        // setting the listener again. With no model, the click does nothing.
        if (viewModel != null) {
            viewModel.onTurnInClicked();
        }
    }

    @Override
    public void setViewModel(SubmitAssessmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setAssessment(String assessment) {
        this.assessment = assessment;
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
        // 6 is bits 2 and 4: a new title or a full rebind. A view model change alone (bit 1) only
        // clears the flags.
        if ((6L & dirtyFlags) != 0L) {
            title.setText(assessment);
        }
        if ((4L & dirtyFlags) != 0L) {
            turnInButton.setOnClickListener(turnInClickListener);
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
