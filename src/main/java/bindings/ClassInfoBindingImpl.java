/*
 * Binds the class info screen: the class name text, the loading view and the empty text each
 * follow one LiveData of the view model, observed as local fields 0, 1 and 2. Each LiveData has
 * its own dirty bit, so a change to one reads and applies only that value. Setting the view model
 * or a full rebind redoes all three. Values are read in one pass and written to the views in a
 * second, each under the same mask.
 */
package bindings;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.BindingAdapters;
import classinfo.ClassInfoViewModel;

public class ClassInfoBindingImpl extends ClassInfoBinding {

    /**
     * Only the recycler view needs an id. Slots 1 to 3 are views bound by expressions, which
     * mapBindings finds by their binding tags, and the constructor clears those tags.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.recycler_view, 4);
    }

    public ClassInfoBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private ClassInfoBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 3 is the count of local fields, matching the range onFieldChange accepts.
        super(dataBindingComponent, view, 3, (TextView) bindings[1], (ProgressBar) bindings[2], (TextView) bindings[3], (RecyclerView) bindings[4]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.tvClassName.setTag(null);
        this.loadingView.setTag(null);
        this.emptyText.setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(ClassInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ClassInfoViewModel viewModel = this.mViewModel;
        String className = null;
        Boolean isLoading = null;
        Boolean isEmpty = null;
        // Bits 1, 2 and 4 are the class name, loading and empty LiveData; 8 the view model; 16 a full rebind.
        if ((dirtyFlags & 25) != 0) {
            LiveData<String> data = viewModel != null ? viewModel.getClassName() : null;
            updateLiveDataRegistration(0, data);
            className = data != null ? data.getValue() : null;
        }
        if ((dirtyFlags & 26) != 0) {
            LiveData<Boolean> data = viewModel != null ? viewModel.isLoading() : null;
            updateLiveDataRegistration(1, data);
            isLoading = data != null ? data.getValue() : null;
        }
        if ((dirtyFlags & 28) != 0) {
            LiveData<Boolean> data = viewModel != null ? viewModel.isEmpty() : null;
            updateLiveDataRegistration(2, data);
            isEmpty = data != null ? data.getValue() : null;
        }
        // Each write uses the mask of its read, so a value left null because its read was skipped
        // is never applied. Example: isLoading changes and onFieldChange sets bit 2. Only the two
        // blocks under mask 26 run, and the name and the empty text keep what they show.
        if ((dirtyFlags & 25) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvClassName, className);
        }
        if ((dirtyFlags & 26) != 0) {
            // A null or false isLoading hides the loading view.
            BindingAdapters.setVisible(this.loadingView, isLoading);
        }
        if ((dirtyFlags & 28) != 0) {
            BindingAdapters.setVisible(this.emptyText, isEmpty);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // Example: local field 2, isEmpty, sets bit 4; indices outside 0 to 2 were refused
            // above.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
}
