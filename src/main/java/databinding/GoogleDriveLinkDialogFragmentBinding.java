/*
 * Declares the link dialog's two views, the LinkInputField and the insert button, as non-null
 * fields. It inflates the layout through DataBindingUtil, which returns the binding the library
 * maps to that layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import attachments.LinkInputField;

import com.branelor.cleelumwa.R;

/**
 * Binding of google_drive_link_dialog_fragment: the link field and the insert button.
 */
public abstract class GoogleDriveLinkDialogFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinkInputField googleDriveLinkInputField;
    @NonNull
    public final Button googleDriveLinkInsertButton;

    protected GoogleDriveLinkDialogFragmentBinding(Object bindingComponent, View root, int localFieldCount, LinkInputField inputField,
            Button insertButton) {
        super(bindingComponent, root, localFieldCount);
        this.googleDriveLinkInputField = inputField;
        this.googleDriveLinkInsertButton = insertButton;
    }

    @NonNull
    public static GoogleDriveLinkDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller must place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoogleDriveLinkDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding for this layout, and its generic return types the
        // result as this class.
        return DataBindingUtil.inflate(inflater, R.layout.google_drive_link_dialog_fragment, root, attachToRoot);
    }
}
