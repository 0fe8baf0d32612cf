/*
 * Concrete binding for the forms list layout. Two view ids map to slots 1 and 2 of a three-slot
 * array, slot 0 being the root, and the private constructor casts them into the parent's toolbar
 * and list. Construction marks the binding dirty and requests a rebind, and executeBindings only
 * clears the flag.
 */
package formsbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import forms.v2.ui.FormsV2ListViewModel;

public class FormsV2ListBindingImpl extends FormsV2ListBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.forms_toolbar, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.recycler_view, 2);
    }

    public FormsV2ListBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private FormsV2ListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (MaterialToolbar) bindings[1], (RecyclerView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((ViewGroup) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(FormsV2ListViewModel viewModel) {
        // Only stores the model: no rebind is requested and executeBindings reads no field, so
        // setting it changes no view.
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
            // Here the full-invalidation flag is 2 rather than 1; any non-zero value counts as
            // pending for hasPendingBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so a field change never marks the binding dirty.
        return false;
    }
}
