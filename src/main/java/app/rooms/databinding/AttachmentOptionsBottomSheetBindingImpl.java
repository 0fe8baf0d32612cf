/*
 * Finds the four option views of the layout by id and hands them to the base binding. It binds no
 * variables, so a rebind only clears the dirty flag that invalidateAll set.
 */
package app.rooms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AttachmentOptionsBottomSheetBindingImpl extends AttachmentOptionsBottomSheetBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Maps each option's view id to its slot in the array mapBindings fills. The private
        // constructor reads slots 1 to 4 in this order, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.camera_option, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.document_option, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.gallery_option, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.image_option, 4);
    }

    public AttachmentOptionsBottomSheetBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Five slots hold the root and the four options.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private AttachmentOptionsBottomSheetBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Tagging the root with this binding lets data binding find the binding again from the
        // view.
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // Marks a rebind as pending once the views are in place.
        invalidateAll();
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
            // Any nonzero value means a rebind is pending, which hasPendingBindings reports;
            // executeBindings sets the value back to zero.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change asks for a rebind.
        return false;
    }
}
