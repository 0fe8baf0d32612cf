/*
 * Binds the settings layout to SettingsViewModel. The static table maps each view id to a slot of
 * the array that mapBindings fills, and the private constructor hands those slots to
 * SettingsBinding. A dirty-flag word, guarded by the object's lock, records what still needs
 * binding until executeBindings clears it.
 */
package settingsbinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import settings.SettingsViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;

public class SettingsBindingImpl extends SettingsBinding {

    /**
     * Slot 0 holds the root, so the ten view ids take slots 1 to 10, and mapBindings is asked for
     * 11 slots. A view id left out of this table would leave its field null.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new view model and bit 2 marks a full rebind. While the word is non-zero,
     * hasPendingBindings returns true.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.toolbar, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.default_language, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.language_text, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.default_organization, 4);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.organization_text, 5);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.my_organizations, 6);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.school_count_text, 7);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.push_groups, 8);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.group_count, 9);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.sign_out, 10);
    }

    public SettingsBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, null, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (MaterialToolbar) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (MaterialButton) bindings[10]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding find the binding from
        // the view.
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        // The flag is ORed under the lock because executeBindings reads and clears the same word.
        // For example, after invalidateAll's 2, setting a model makes the word 3, and one rebind
        // clears both bits.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        // The flags are swapped for zero under the lock, so a flag set while a bind runs is kept
        // for the next bind.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
