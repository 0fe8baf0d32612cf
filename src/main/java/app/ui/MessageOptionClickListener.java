/*
 * Handles a button click inside one of two dialog fragments. Mode 0 runs an onboarding dialog's
 * got-it callback, and any other mode runs a failed-message sheet's delete callback. In both cases
 * the callback runs first and the fragment is dismissed after it returns. If the callback was
 * never set, the click throws UninitializedPropertyAccessException and the fragment stays open.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import messagethread.ui.MessageFailedSheet;

public final class MessageOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    /**
     * The parameter accepts any DialogFragment, but each branch casts to one exact subclass, so
     * the mode must match the fragment passed.
     */
    public MessageOptionClickListener(DialogFragment dialogFragment, int i) {
        this.mode = i;
        this.owner = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                OnboardingDialogFragment onboardingDialogFragment = (OnboardingDialogFragment) this.owner;
                OnboardingDialogFragment.Companion companion = OnboardingDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(onboardingDialogFragment, "this$0");
                Function0<Unit> zeroArgFunction = onboardingDialogFragment.getOnGotItListener();
                if (zeroArgFunction != null) {
                    zeroArgFunction.invoke();
                    onboardingDialogFragment.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onGotItPressed");
                // Not reached, because the call above always throws; it only ends the branch for
                // the compiler.
                throw null;
            default:
                MessageFailedSheet messageFailedSheet = (MessageFailedSheet) this.owner;
                int i = MessageFailedSheet.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(messageFailedSheet, "this$0");
                Function0<Unit> zeroArgFunction2 = messageFailedSheet.getOnDelete();
                if (zeroArgFunction2 != null) {
                    zeroArgFunction2.invoke();
                    messageFailedSheet.dismiss();
                    return;
                }
                // Names the unset delete callback in the exception message.
                Intrinsics.throwUninitializedPropertyAccessException("onDeleteMessageSelected");
                throw null;
        }
    }
}
