/*
 * Gives the flag-removal sheet its title and button as fields, plus an inflate entry point, and
 * leaves the rest of the binding work to the base class.
 */
package app.rooms.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * The question whether to remove a message's flag. Layout remove_message_flag_bottom_sheet_dialog.
 */
public abstract class RemoveMessageFlagBottomSheetDialogBinding extends ViewDataBinding {
    public final android.widget.TextView title;
    public final android.widget.Button btnRemoveFlag;

    public RemoveMessageFlagBottomSheetDialogBinding(Object obj, View view, int i, android.widget.TextView title, android.widget.Button btnRemoveFlag) {
        super(obj, view, i);
        this.title = title;
        this.btnRemoveFlag = btnRemoveFlag;
    }

    /**
     * Inflates through inflateInternal with no DataBindingComponent. When attachToRoot is false,
     * root only supplies the layout params.
     */
    public static RemoveMessageFlagBottomSheetDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.branelor.cleelumwa.R.layout.remove_message_flag_bottom_sheet_dialog, root, attachToRoot, null);
    }
}
