package app.rooms.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * The choices for a message that could not be sent: retry or delete. Layout message_failed_bottom_sheet_dialog.
 */
public abstract class MessageFailedBottomSheetBinding extends ViewDataBinding {
    public final android.widget.TextView retryButton;
    public final android.widget.TextView deleteButton;

    /**
     * The order must match the implementation's slots: retry 1, delete 2.
     */
    public MessageFailedBottomSheetBinding(Object obj, View view, int i, android.widget.TextView retryButton, android.widget.TextView deleteButton) {
        super(obj, view, i);
        this.retryButton = retryButton;
        this.deleteButton = deleteButton;
    }
}
