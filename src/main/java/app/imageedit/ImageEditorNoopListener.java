/*
 * Stateless dialog listener exposed as one shared INSTANCE. On any button press it dismisses the
 * dialog and does nothing else.
 */
package app.imageedit;

import android.content.DialogInterface;

import com.branelor.image_editor.ImageEditorActivity;

public final class ImageEditorNoopListener implements DialogInterface.OnClickListener {
    public static final ImageEditorNoopListener INSTANCE = new ImageEditorNoopListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = ImageEditorActivity.classInit;
        dialogInterface.dismiss();
    }
}
