/*
 * Creates the report form's binding: six views found by id are passed in slot order to the base
 * class, the root is tagged with the binding, and invalidateAll queues a first pass. With nothing
 * bound, a pass resets mDirtyFlags to 0, which is the only thing hasPendingBindings checks.
 */
package app.rooms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ReportMessageBindingImpl extends ReportMessageBinding {

    /**
     * Slots follow this order, 1 to 6, and the casts in the private constructor must use the same
     * numbers.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.toolbar, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.reason_title, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.reason_radio, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.et_report, 4);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.char_counter, 5);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.submit_button, 6);
    }

    public ReportMessageBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: the root and the six ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private ReportMessageBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (com.google.android.material.appbar.MaterialToolbar) bindings[1], (android.widget.TextView) bindings[2], (android.widget.RadioGroup) bindings[3], (android.widget.EditText) bindings[4], (android.widget.TextView) bindings[5], (android.widget.Button) bindings[6]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // This lock matches the one in hasPendingBindings and invalidateAll, so every access to
        // the flags from any thread goes through one monitor.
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks the binding dirty.
        return false;
    }
}
