/*
 * Handles dialog button clicks in one of two ways chosen by mode. Mode 0 treats owner as a decline
 * action, runs it and dismisses the dialog. Any other mode treats owner as an ImageEditorActivity
 * and confirms the editor's currently selected position in its view model. The owner's type must
 * match the mode, or the cast throws ClassCastException.
 */
package app.ui;

import android.content.DialogInterface;

import com.branelor.image_editor.ImageEditorActivity;

import kotlin.jvm.functions.Function0;

import app.imageedit.EditorViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;

    public DialogButtonClickListener(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                Function0 zeroArgFunction = (Function0) this.owner;
                Intrinsics.checkNotNullParameter(zeroArgFunction, "$declineAction");
                zeroArgFunction.invoke();
                dialogInterface.dismiss();
                return;
            default:
                ImageEditorActivity imageEditorActivity = (ImageEditorActivity) this.owner;
                int requestCode = ImageEditorActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(imageEditorActivity, "this$0");
                EditorViewModel viewModel = imageEditorActivity.getViewModel();
                Object position = imageEditorActivity.getViewModel().currentPositionSelected.getValue();
                // When nothing is selected yet, the value is null and falls back to 0, so
                // confirmPosition always gets an int; for example, an empty selection confirms
                // position 0.
                if (position == null) {
                    position = 0;
                }
                Intrinsics.checkNotNullExpressionValue(position, "viewModel.currentPositio…lected.value.orDefault(0)");
                viewModel.confirmPosition(((Number) position).intValue());
                // This branch leaves the dialog open, unlike mode 0, which dismisses it.
                return;
        }
    }
}
