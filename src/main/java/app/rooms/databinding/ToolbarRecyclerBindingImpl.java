/*
 * Links the attachments screen's three views to the base binding's fields. The public constructor
 * maps the inflated tree into four slots, and the private one casts slots 1 to 3 in the base
 * constructor's order, tags the root and requests a rebind. Since no expressions are bound, a
 * rebind only sets mDirtyFlags back to 0.
 */
package app.rooms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The thread's attachments screen (messages_thread_attachments_fragment): app bar, toolbar, list.
 */
public class ToolbarRecyclerBindingImpl extends ToolbarRecyclerBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.app_bar, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.rv_attachments, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.toolbar, 3);
    }

    public ToolbarRecyclerBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    private ToolbarRecyclerBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[2], (MaterialToolbar) bindings[3]);
        // All bits start set, and invalidateAll overwrites them with 1 right after, so either way
        // hasPendingBindings stays true until executeBindings runs.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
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
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing is observed, so field changes never trigger a rebind.
        return false;
    }
}
