/*
 * Holds the attachment sheet's four option views as final fields, set once by the constructor from
 * the views the subclass finds in the layout.
 */
package app.rooms.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * The attachment choices of the composer: camera, document, gallery, image. Layout attachment_options_bottom_sheet_dialog.
 */
public abstract class AttachmentOptionsBottomSheetBinding extends ViewDataBinding {
    public final android.widget.TextView cameraOption;
    public final android.widget.TextView documentOption;
    public final android.widget.TextView galleryOption;
    public final android.widget.TextView imageOption;

    /**
     * The argument order must match the order in which the subclass passes the views it found by
     * id.
     */
    public AttachmentOptionsBottomSheetBinding(Object obj, View view, int i, android.widget.TextView cameraOption, android.widget.TextView documentOption, android.widget.TextView galleryOption, android.widget.TextView imageOption) {
        super(obj, view, i);
        this.cameraOption = cameraOption;
        this.documentOption = documentOption;
        this.galleryOption = galleryOption;
        this.imageOption = imageOption;
    }
}
