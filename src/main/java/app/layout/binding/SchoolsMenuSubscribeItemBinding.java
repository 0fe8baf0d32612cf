/*
 * Binds one school row. setSchool and setViewModel store their value, mark a dirty bit and request
 * a rebind. executeBindings then writes the name and checked state from the school and, on a full
 * invalidation, attaches the click listener. That listener reads the view model and school fields
 * at tap time, so a row rebound to another school reports the new one without a new listener.
 */
package app.layout.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.menu.schools.SchoolsMenuViewModel;
import organizationdata.OrganizationInfo;

import com.branelor.cleelumwa.R;

/**
 * Binding of schools_menu_subscribe_item: the school's name, and its check box showing whether the
 * user chose it; a tap on the box goes to the view model.
 */
public class SchoolsMenuSubscribeItemBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    public final TextView schoolName;
    public final CheckBox selectCheckBox;
    // mSchool, as generated bindings name it: Kotlin's binding.school then reaches setSchool, which
    // marks the row for rebinding.
    protected OrganizationInfo mSchool;
    public SchoolsMenuViewModel viewModel;
    /**
     * Made once per row in the constructor and reused; it is set on the box only when bit 4 is
     * dirty.
     */
    public final View.OnClickListener mCallback1;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.school_name, 1);
        sViewsWithIds.put(R.id.select_check_box, 2);
    }

    public SchoolsMenuSubscribeItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private SchoolsMenuSubscribeItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        // All bits are set until invalidateAll below narrows the flags to 4.
        this.mDirtyFlags = -1L;
        this.schoolName = (TextView) bindings[1];
        this.selectCheckBox = (CheckBox) bindings[2];
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time. With no view model yet, the tap reaches nothing, though the
                // CheckBox still toggles its own checked state when clicked.
                SchoolsMenuViewModel viewModel = SchoolsMenuSubscribeItemBinding.this.viewModel;
                if (viewModel != null) {
                    viewModel.onSchoolClicked(mSchool);
                }
            }
        };
        invalidateAll();
    }

    public static SchoolsMenuSubscribeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.schools_menu_subscribe_item, parent, attachToParent, null);
    }

    public OrganizationInfo getSchool() {
        return this.mSchool;
    }

    public void setSchool(OrganizationInfo school) {
        this.mSchool = school;
        synchronized (this) {
            // Bit 1: the school changed.
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    public SchoolsMenuViewModel getViewModel() {
        return this.viewModel;
    }

    public void setViewModel(SchoolsMenuViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // No branch of executeBindings tests bit 2 alone. The listener reads this field when
            // tapped, so the new value applies at the next tap.
            this.mDirtyFlags |= 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        OrganizationInfo school = this.mSchool;
        // Mask 5 is bits 1 and 4: a new school or a full invalidation. Example: after setSchool
        // the flags are 1, so 1 & 5 = 1 refreshes the name and check box, while 1 & 4 = 0 leaves
        // the listener alone. A null school empties the name and unchecks the box.
        if ((dirtyFlags & 5) != 0) {
            this.schoolName.setText(school == null ? null : school.name);
            this.selectCheckBox.setChecked(school != null && school.isActive);
        }
        if ((dirtyFlags & 4) != 0) {
            this.selectCheckBox.setOnClickListener(this.mCallback1);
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
            // 4 passes both tests in executeBindings, so the first pass sets the name, the check
            // state and the listener.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
