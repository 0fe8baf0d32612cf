/*
 * Holds the staff member sheet's views and the StaffMemberUI that the layout binds as its item.
 * The views are three texts and the call, e-mail and link buttons. inflate builds the sheet from
 * the staff_detail_bottom_sheet layout.
 */
package staffbinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.branelor.media.staff.ui.model.StaffMemberUI;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class StaffDetailBottomSheetBinding extends ViewDataBinding {
    public final TextView staffName;
    public final TextView staffTitle;
    public final TextView staffDepartment;
    public final Button callButton;
    public final Button emailButton;
    public final Button linkButton;
    /**
     * Null until setItem is called; how the views refresh from it is left to the subclass's
     * setItem.
     */
    protected StaffMemberUI mItem;

    /**
     * The views are taken in field order and only stored. A swapped argument would put one view in
     * another field.
     */
    public StaffDetailBottomSheetBinding(Object obj, View view, int i, TextView staffName, TextView staffTitle, TextView staffDepartment, Button callButton, Button emailButton, Button linkButton) {
        super(obj, view, i);
        this.staffName = staffName;
        this.staffTitle = staffTitle;
        this.staffDepartment = staffDepartment;
        this.callButton = callButton;
        this.emailButton = emailButton;
        this.linkButton = linkButton;
    }

    public StaffMemberUI getItem() {
        return this.mItem;
    }

    public abstract void setItem(StaffMemberUI item);

    public static StaffDetailBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.branelor.cleelumwa.R.layout.staff_detail_bottom_sheet, root, attachToRoot, null);
    }
}
