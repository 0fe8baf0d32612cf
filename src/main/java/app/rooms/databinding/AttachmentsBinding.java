/*
 * Binds an attachments layout that has no bound variables. The constructor maps the root, app bar,
 * toolbar and list into slots 0 to 3 and hands them to the toolbar-and-list base. invalidateAll
 * and executeBindings share dirtyFlags under the instance lock, and executeBindings only clears
 * it.
 */
package app.rooms.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public class AttachmentsBinding extends ToolbarRecyclerBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views with these ids fill the given slots of the mapped array; slot 0 is the root
        // CoordinatorLayout.
        sparseIntArray.put(com.branelor.cleelumwa.R.id.appBarLayout, 1);
        sparseIntArray.put(com.branelor.cleelumwa.R.id.toolbar, 2);
        sparseIntArray.put(com.branelor.cleelumwa.R.id.rv_attachments, 3);
    }

    /**
     * Starts with all bits set, then the constructor's invalidateAll replaces it with 1 and
     * executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public AttachmentsBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: the root plus the three ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private AttachmentsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[3], (MaterialToolbar) bindings[2]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
