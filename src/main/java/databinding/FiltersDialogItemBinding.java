/*
 * Binds one filter chip's text to a name. setName stores it, sets bit 1 and requests a rebind.
 * executeBindings reads and clears the bits and sets the chip text when bit 1 or the
 * invalidate-all bit 2 is set, so a null name leaves the chip with empty text.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;
import com.google.android.material.chip.Chip;

/**
 * Binding of filters_dialog_item: one filter chip showing the filter's name.
 */
public class FiltersDialogItemBinding extends ViewDataBinding {

    public final Chip chip;
    protected String mName;
    public long mDirtyFlags;

    public FiltersDialogItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // One slot with no ids array, because the chip is the root itself.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null));
    }

    private FiltersDialogItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.chip = (Chip) bindings[0];
        // Clears the chip's layout tag once it is mapped; the binding is then stored under
        // R.id.dataBinding.
        this.chip.setTag(null);
        this.mDirtyFlags = -1L;
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FiltersDialogItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.filters_dialog_item, root, attachToRoot, null);
    }

    public String getName() {
        return this.mName;
    }

    public void setName(String name) {
        this.mName = name;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // After invalidateAll the flags are 2, and a later setName adds 1 to give 3. Either value
        // masks non-zero, so the chip shows mName as read in that pass.
        if ((dirtyFlags & 3) != 0) {
            this.chip.setText(this.mName);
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
