/*
 * Stateless dialog listener shared through one INSTANCE; any button press just dismisses the
 * dialog. MultiHandler installs it as the "no" answer to the delete-image prompt.
 */
package app.imageedit;

import android.content.DialogInterface;

import com.branelor.image_editor.ImageEditorActivity;

public final class ImageEditorDismissListener implements DialogInterface.OnClickListener {
    public static final ImageEditorDismissListener INSTANCE = new ImageEditorDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = ImageEditorActivity.classInit;
        dialogInterface.dismiss();
    }
}
