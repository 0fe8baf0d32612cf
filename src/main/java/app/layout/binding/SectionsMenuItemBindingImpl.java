/*
 * Binds one row of the sections menu: the title shows the section's title, and a click on the row
 * posts the section to the view model's sectionClicked value. setSection and setViewModel set
 * their bits and request a rebind. executeBindings rewrites the title for a new section or a full
 * rebind, and sets this binding as the root's click listener only on the full rebind. onClick
 * reads both fields at click time, so later changes need no new listener.
 */
package app.layout.binding;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.school.forms.SectionsMenuViewModel;
import calendar.CalendarEvent;

public class SectionsMenuItemBindingImpl extends SectionsMenuItemBinding implements View.OnClickListener {

    /**
     * Slot 0 is the row's root; the icon and title ids fill slots 1 and 2.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 section, 2 viewModel, 4 a full rebind.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.section_icon, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.section_title, 2);
    }

    public SectionsMenuItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private SectionsMenuItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setSection(CalendarEvent section) {
        this.mSection = section;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.section);
        requestRebind();
    }

    @Override
    public void setViewModel(SectionsMenuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    // The row's click: the section goes to the menu's view model.
    @Override
    public void onClick(View view) {
        SectionsMenuViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            // The section is read at click time, so a row rebound to another section posts the new
            // one; a null section is posted as it is.
            viewModel.getSectionClicked().setValue(this.mSection);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CalendarEvent section = this.mSection;
        // Example: setSection(e) sets bit 1. Since 1 & 5 is nonzero, the title becomes e.title,
        // while 1 & 4 is zero, so the listener is left as it was set.
        if ((dirtyFlags & 5) != 0) {
            this.sectionTitle.setText(section == null ? null : section.title);
        }
        if ((dirtyFlags & 4) != 0) {
            getRoot().setOnClickListener(this);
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
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
