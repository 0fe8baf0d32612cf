/*
 * Fills StaffFragmentBinding from the inflated staff layout. mapBindings places the root and the
 * four views with ids into a five-slot array using the static table, and the private constructor
 * hands those slots on. The dirty-flag word tracks only whether a bind is pending.
 */
package staffbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.media.staff.ui.StaffViewModel;
import com.google.android.material.appbar.MaterialToolbar;

public class StaffFragmentBindingImpl extends StaffFragmentBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The root takes slot 0, so the ids use slots 1 to 4. These numbers must match the indexes
        // that the private constructor reads.
        sparseIntArray.put(com.branelor.cleelumwa.R.id.toolbar, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.empty_group, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.staff_list, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.empty_text, 4);
    }

    public StaffFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private StaffFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The slots are reordered to match the parameter order: slot 2 is the empty group, 4 its
        // text, 3 the list and 1 the toolbar.
        super(dataBindingComponent, view, 0, (ViewGroup) bindings[2], (TextView) bindings[4], (RecyclerView) bindings[3], (MaterialToolbar) bindings[1]);
        this.mDirtyFlags = -1L;
        ((ViewGroup) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(StaffViewModel viewModel) {
        // Stores the model for getViewModel only. No flag is set, so hasPendingBindings is
        // unchanged by this call.
        this.mViewModel = viewModel;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            // A non-zero word makes hasPendingBindings return true until executeBindings sets it
            // back to 0.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
