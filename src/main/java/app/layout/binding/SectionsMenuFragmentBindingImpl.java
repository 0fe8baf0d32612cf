/*
 * Binds the sections menu header, whose only computed value is the school name text taken from the
 * organization. setOrganization sets bit 1 and requests a rebind. executeBindings then writes the
 * organization's name, or null when none is set. The view model is only stored: setViewModel sets
 * no bit and requests no rebind, since no view depends on it.
 */
package app.layout.binding;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.school.forms.SectionsMenuViewModel;
import organizationdata.OrganizationInfo;

public class SectionsMenuFragmentBindingImpl extends SectionsMenuFragmentBinding {

    /**
     * Slot 0 is the root, which needs no id; the three ids fill slots 1 to 3 of the array of 4.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 organization set, 2 a full rebind.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.school_name, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.sections_recycler_view, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.settings_button, 3);
    }

    public SectionsMenuFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    private SectionsMenuFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1], (RecyclerView) bindings[2], (ImageButton) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setOrganization(OrganizationInfo organization) {
        this.mOrganization = organization;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.organization);
        requestRebind();
    }

    @Override
    public void setViewModel(SectionsMenuViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        OrganizationInfo organization = this.mOrganization;
        // Mask 3 runs on either bit, so the full rebind from the constructor clears the name text
        // when no organization is set yet. Example: setOrganization(o) sets bit 1, 1 & 3 is
        // nonzero, and the text becomes o.name.
        if ((dirtyFlags & 3) != 0) {
            this.schoolName.setText(organization == null ? null : organization.name);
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
        // The binding observes no fields, so every change is refused.
        return false;
    }
}
