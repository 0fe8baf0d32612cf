package app.rooms.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * The options of one message: translate (or show the original), the other language, report (or remove the flag). Layout message_options_bottom_sheet_dialog.
 */
public abstract class MessageOptionsBottomSheetBinding extends ViewDataBinding {
    /**
     * Assigned once from slots 1 to 3. Each label switches with the message's state, as the class
     * comment says.
     */
    public final android.widget.TextView translateOption;
    public final android.widget.TextView languageOption;
    public final android.widget.TextView reportOption;

    /**
     * The order must match the implementation's slots: translate 1, language 2, report 3.
     */
    public MessageOptionsBottomSheetBinding(Object obj, View view, int i, android.widget.TextView translateOption, android.widget.TextView languageOption, android.widget.TextView reportOption) {
        super(obj, view, i);
        this.translateOption = translateOption;
        this.languageOption = languageOption;
        this.reportOption = reportOption;
    }
}
