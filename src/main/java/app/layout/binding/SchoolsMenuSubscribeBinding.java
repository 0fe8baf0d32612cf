/*
 * Exposes the schools list and the confirm button of schools_menu_subscribe; no data is bound, so
 * a binding pass only clears the dirty flag. The public constructor maps the view tree into three
 * slots (0 the root, 1 the list, 2 the button) and hands them to the private one. The private
 * constructor keeps the two views, tags the root back to this binding and schedules a first
 * rebind.
 */
package app.layout.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.cleelumwa.R;

/**
 * Binding of schools_menu_subscribe: the choose-your-schools list and its confirm button.
 */
public class SchoolsMenuSubscribeBinding extends ViewDataBinding {

    /**
     * Slot indexes for the views found by id; the private constructor's casts depend on them.
     */
    public static final SparseIntArray sViewsWithIds;
    public final RecyclerView schoolsList;
    public final Button confirmButton;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.schools_list, 1);
        sViewsWithIds.put(R.id.confirm_button, 2);
    }

    public SchoolsMenuSubscribeBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private SchoolsMenuSubscribeBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        this.schoolsList = (RecyclerView) bindings[1];
        this.confirmButton = (Button) bindings[2];
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static SchoolsMenuSubscribeBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add binding.root to a
        // window or container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.schools_menu_subscribe, null, false, null);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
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
}
