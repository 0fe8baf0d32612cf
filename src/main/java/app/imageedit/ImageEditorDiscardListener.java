/*
 * Handles a dialog button press that abandons the image editor. It dismisses the dialog, then sets
 * result code 0 with an empty Intent and finishes the activity the listener was built with.
 */
package app.imageedit;

import android.content.DialogInterface;
import android.content.Intent;

import com.branelor.image_editor.ImageEditorActivity;

public final class ImageEditorDiscardListener implements DialogInterface.OnClickListener {
    public final ImageEditorActivity activity;

    public ImageEditorDiscardListener(ImageEditorActivity imageEditorActivity) {
        this.activity = imageEditorActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = ImageEditorActivity.classInit;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.activity, "this$0");
        dialogInterface.dismiss();
        // Result code 0 is Activity.RESULT_CANCELED, so the caller that launched the editor sees a
        // cancellation rather than an edited image.
        this.activity.setResult(0, new Intent());
        this.activity.finish();
    }
}
