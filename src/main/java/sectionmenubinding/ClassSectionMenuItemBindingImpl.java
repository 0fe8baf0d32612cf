/*
 * Binds one row of the class section menu. The row shows the section title, bold and selected
 * state for the chosen section, and a badge count, and a click hands the section to the view
 * model. The dirty bits are 1 for a new section, 2 for a new view model and 4 for a full rebind.
 * The row is refilled when bit 1 or 4 is set, and the click listener is attached only on a full
 * rebind.
 */
package sectionmenubinding;

import com.branelor.cleelumwa.BR;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import rooms.RoomSection;
import sectionmenu.ClassSectionMenuViewModel;

public class ClassSectionMenuItemBindingImpl extends ClassSectionMenuItemBinding implements View.OnClickListener {

    public long mDirtyFlags;

    public ClassSectionMenuItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // No id map: all three slots (the root, the title and the badge) are found by their
        // binding tags.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, null));
    }

    private ClassSectionMenuItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1], (com.branelor.core_ui.customviews.BadgeView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // The binding tags that located these views are cleared once they are mapped.
        this.sectionName.setTag(null);
        this.sectionBadge.setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setSection(RoomSection section) {
        this.mSection = section;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells property listeners of this binding that section changed, as well as scheduling its
        // own rebind.
        notifyPropertyChanged(BR.section);
        requestRebind();
    }

    @Override
    public void setViewModel(ClassSectionMenuViewModel viewModel) {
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
        // The fields are read at click time, so a view model or section set after the listener was
        // attached is still used; with either one missing, the click does nothing.
        ClassSectionMenuViewModel viewModel = this.mViewModel;
        RoomSection section = this.mSection;
        if (viewModel != null && section != null) {
            viewModel.onSectionSelected(section);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RoomSection section = this.mSection;
        // A null section skips the refill, leaving the row's last text, typeface, selection and
        // badge.
        if ((dirtyFlags & 5) != 0 && section != null) {
            this.sectionName.setText(section.getTitle());
            // The shown section is in bold and marked selected.
            this.sectionName.setTypeface(null, section.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
            getRoot().setSelected(section.isSelected());
            // The section's unread count (BadgesNotifier's, for the current class); none hides the badge.
            this.sectionBadge.setBadgeCount(section.getBadgeCount());
        }
        if ((dirtyFlags & 4) != 0) {
            // Bit 4 is set only by invalidateAll, which the constructor calls, so the listener is
            // attached once. A new view model sets bit 2 alone, and onClick reads that view model
            // directly.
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
