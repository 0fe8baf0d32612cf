/*
 * Binds filters_dialog, whose only looked-up view is the chip group. The view model is just
 * stored: setViewModel neither sets a dirty bit nor requests a rebind, and executeBindings only
 * clears the flags. Nothing in this class draws from the view model or fills cgFilters.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.filters.FiltersViewModel;

import com.branelor.cleelumwa.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding of filters_dialog: the chip group the sheet fills with one chip a filter.
 */
public class FiltersDialogBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    public final ChipGroup cgFilters;
    protected FiltersViewModel mViewModel;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The chip group has an id but no binding expression, so mapBindings puts it in slot 1.
        sparseIntArray.put(R.id.cg_filters, 1);
    }

    public FiltersDialogBinding(DataBindingComponent dataBindingComponent, View view) {
        // Two slots: the root and the chip group.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    private FiltersDialogBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.cgFilters = (ChipGroup) bindings[1];
        this.mDirtyFlags = -1L;
        ((ViewGroup) bindings[0]).setTag(null);
        // Stores the binding on its root so the library can find it from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FiltersDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.filters_dialog, root, attachToRoot, null);
    }

    public FiltersViewModel getViewModel() {
        return this.mViewModel;
    }

    public void setViewModel(FiltersViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone keeps hasPendingBindings true until the next executeBindings clears it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
