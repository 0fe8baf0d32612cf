/*
 * Holds one staff row's name and title texts and the StaffMemberUI that the row layout binds as
 * its item. inflate builds the row from staff_list_item with the default binding component.
 */
package staffbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branelor.media.staff.ui.model.StaffMemberUI;

public abstract class StaffListItemBinding extends ViewDataBinding {
    public final TextView staffName;
    public final TextView staffTitle;
    /**
     * Null until setItem is called; getItem returns the item last set.
     */
    protected StaffMemberUI mItem;

    public StaffListItemBinding(Object obj, View view, int i, TextView staffName, TextView staffTitle) {
        super(obj, view, i);
        this.staffName = staffName;
        this.staffTitle = staffTitle;
    }

    public StaffMemberUI getItem() {
        return this.mItem;
    }

    public abstract void setItem(StaffMemberUI item);

    public static StaffListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.branelor.cleelumwa.R.layout.staff_list_item, root, attachToRoot, null);
    }
}
