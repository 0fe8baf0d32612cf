/*
 * Concrete binding for the forms screen layout. A static table maps five view ids to slots, the
 * public constructor has the view tree walked into a six-slot array, and the private one casts
 * each slot into the parent's fields. No variables are bound, so executeBindings only clears the
 * dirty flag that invalidateAll sets, and a field change never triggers a rebind.
 */
package formsbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public class FormsFragmentBindingImpl extends FormsFragmentBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the layout's root, so the
     * table uses 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.app_bar, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.toolbar_title, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.form_fields, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.submit_button, 4);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.progress, 5);
    }

    public FormsFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds));
    }

    private FormsFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: slot 1 is the app bar,
        // 3 the form fields, 5 the progress bar, 4 the submit button and 2 the title.
        super(dataBindingComponent, view, 0, (AppBarLayout) bindings[1], (LinearLayout) bindings[3], (ProgressBar) bindings[5], (Button) bindings[4], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((ViewGroup) bindings[0]).setTag(null);
        // Storing this binding on the root under the dataBinding id lets the binding be fetched
        // from the view later.
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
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
            // Any non-zero flag keeps hasPendingBindings true until the next executeBindings
            // clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
