/*
 * Binds a staff member's full name and title into a list row. setItem stores the member, sets
 * dirty bit 1, announces the item property and asks for a rebind. invalidateAll sets bit 2, and
 * either bit refills both texts.
 */
package staffbinding;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.staff.ui.model.StaffMemberUI;

public class StaffListItemBindingImpl extends StaffListItemBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.staff_name, 1);
        // Slot 1 is the name and slot 2 the title, in the order the superclass constructor takes
        // them.
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.staff_title, 2);
    }

    public StaffListItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private StaffListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setItem(StaffMemberUI item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners registered on this binding that item changed.
        notifyPropertyChanged(BR.item);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        StaffMemberUI item = this.mItem;
        if ((dirtyFlags & 3) != 0) {
            // A null item clears both texts, so the row shows no earlier member.
            this.staffName.setText(item == null ? null : item.getFullName());
            this.staffTitle.setText(item == null ? null : item.getTitle());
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
            // Sets bit 2 alone, which 2 & 3 still matches, so a full rebind refills both texts.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
