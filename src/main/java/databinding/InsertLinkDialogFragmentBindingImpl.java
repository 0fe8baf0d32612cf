package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import attachments.LinkInputField;

import com.branelor.cleelumwa.R;

public class InsertLinkDialogFragmentBindingImpl extends InsertLinkDialogFragmentBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        // Slots in the bindings array; slot 0 is the root, hence three slots in mapBindings.
        sViewsWithIds.put(R.id.insertLinkInputField, 1);
        sViewsWithIds.put(R.id.insertLinkInsertButton, 2);
    }

    public InsertLinkDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private InsertLinkDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LinkInputField) bindings[1], (Button) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The layout binds no data, so a rebind only clears the pending flag.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
            // The only flag; it stays set until the first rebind, so hasPendingBindings is true
            // before then.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
