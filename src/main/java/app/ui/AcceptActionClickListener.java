/*
 * Runs the stored accept action when a dialog button is clicked and then dismisses the dialog,
 * ignoring which button was pressed; if the action throws, the dialog stays open.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class AcceptActionClickListener implements DialogInterface.OnClickListener {
    public final Function0 acceptAction;

    public AcceptActionClickListener(Function0 zeroArgFunction) {
        this.acceptAction = zeroArgFunction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Function0 zeroArgFunction = this.acceptAction;
        Intrinsics.checkNotNullParameter(zeroArgFunction, "$acceptAction");
        zeroArgFunction.invoke();
        dialogInterface.dismiss();
    }
}
