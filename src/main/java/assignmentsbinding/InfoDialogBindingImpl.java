/*
 * Concrete binding for info_dialog. A static table maps each view id to a slot, mapBindings walks
 * the inflated tree and fills an eight-slot array with the root in slot 0, and the private
 * constructor casts the slots into the base-class fields. With no variables, a rebind has nothing
 * to set, so the dirty flag only records whether one is pending.
 */
package assignmentsbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;

public class InfoDialogBindingImpl extends InfoDialogBinding {
    /**
     * Slot numbers index the bindings array; they start at 1 because the root takes slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.messageText, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.firstButton, 4);
        sViewsWithIds.put(R.id.secondButton, 5);
        sViewsWithIds.put(R.id.thirdButton, 6);
        sViewsWithIds.put(R.id.fourthButton, 7);
    }

    public InfoDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    private InfoDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2], (ProgressBar) bindings[3],
                (Button) bindings[4], (Button) bindings[5], (Button) bindings[6], (Button) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // The tag lets DataBindingUtil find this binding again from the root view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so binding only clears the flag, and
            // hasPendingBindings then reports false.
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
        // The flag is set under the same lock the other methods use; requestRebind runs outside
        // it.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
