package app.ui;

import android.content.DialogInterface;

import functions.ZeroArgFunction;

import kotlin.jvm.internal.Intrinsics;

/**
 * Positive-button handler: runs the accept action, then dismisses the dialog.
 */
public final class AcceptActionClickListener implements DialogInterface.OnClickListener {
    public final ZeroArgFunction acceptAction;

    public AcceptActionClickListener(ZeroArgFunction zeroArgFunction) {
        this.acceptAction = zeroArgFunction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ZeroArgFunction zeroArgFunction = this.acceptAction;
        Intrinsics.checkNotNullParameter(zeroArgFunction, "$acceptAction");
        zeroArgFunction.invoke();
        dialogInterface.dismiss();
    }
}
