/*
 * Fills a staff member's detail sheet: the name, title and department, plus call, email and link
 * buttons. Each button shows only when the member has the matching phone number, email or link.
 * setItem sets dirty bit 1 and invalidateAll sets bit 2; either one makes executeBindings refill
 * every view from the current item.
 */
package staffbinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.branelor.media.staff.ui.model.StaffMemberUI;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;

public class StaffDetailBottomSheetBindingImpl extends StaffDetailBottomSheetBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 1 to 6 go to the superclass constructor in this order: name, title, department,
        // call, email, link.
        sparseIntArray.put(com.branelor.cleelumwa.R.id.staff_name, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.staff_title, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.staff_department, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.call_button, 4);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.email_button, 5);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.link_button, 6);
    }

    public StaffDetailBottomSheetBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: the root and the six views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private StaffDetailBottomSheetBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (Button) bindings[4], (Button) bindings[5], (Button) bindings[6]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // Sets bit 2, so the first executeBindings fills the views if an item is already set.
        invalidateAll();
    }

    @Override
    public void setItem(StaffMemberUI item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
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
        // With no item, the views keep what the layout gave them.
        if ((dirtyFlags & 3) != 0 && item != null) {
            this.staffName.setText(item.getFullName());
            this.staffTitle.setText(item.getTitle());
            this.staffDepartment.setText(item.getDepartment());
            // An action shows only when the member has what it needs.
            this.callButton.setVisibility(item.getPhoneNumber().length() > 0 ? View.VISIBLE : View.GONE);
            this.emailButton.setVisibility(item.getEmail().length() > 0 ? View.VISIBLE : View.GONE);
            this.linkButton.setVisibility(item.getLink().length() > 0 ? View.VISIBLE : View.GONE);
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
