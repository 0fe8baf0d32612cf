/*
 * Data-binding base class for the info_dialog layout. It holds final references to the seven
 * views, filled once by the constructor from the generated InfoDialogBindingImpl, and offers
 * inflate, which lets DataBindingUtil inflate the layout and create the binding. Callers reach the
 * title, message, progress bar and buttons through these fields instead of looking views up.
 */
package assignmentsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;

/**
 * Binding of info_dialog, the attachments sheet of an assignment: a title, a status message, a
 * progress bar and four buttons (upload a file, add a link, add a Google Drive link, done).
 */
public abstract class InfoDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final Button fourthButton;

    /**
     * localFieldCount is the number of observed fields; the implementation passes 0, as the layout
     * declares no variables.
     */
    protected InfoDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView messageText,
            ProgressBar progress, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
        this.progress = progress;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    /**
     * With attachToRoot false, the root only supplies layout params and the caller adds the view
     * itself.
     */
    @NonNull
    public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.info_dialog, root, attachToRoot);
    }
}
