/*
 * Handles two click actions chosen by mode. Mode 0 forwards the click to HaveQuestionView's static
 * send handler with the owner and the clicked view. Any other mode runs a failed-message sheet's
 * retry callback and then dismisses the sheet.
 */
package app.ui;

import android.view.View;

import com.branelor.core_ui.HaveQuestionView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import messagethread.ui.MessageFailedSheet;

import kotlin.Unit;

public final class ResendClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public ResendClickListener(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                HaveQuestionView.onSendClick((HaveQuestionView) this.owner, view);
                return;
            default:
                MessageFailedSheet messageFailedSheet = (MessageFailedSheet) this.owner;
                int i = MessageFailedSheet.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(messageFailedSheet, "this$0");
                Function0<Unit> zeroArgFunction = messageFailedSheet.getOnRetry();
                // If the retry callback was never assigned, the next call throws
                // UninitializedPropertyAccessException naming onResendMessageSelected, and the
                // sheet stays open.
                if (zeroArgFunction != null) {
                    zeroArgFunction.invoke();
                    messageFailedSheet.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onResendMessageSelected");
                // Not reached, because the call above always throws; it only ends the branch for
                // the compiler.
                throw null;
        }
    }
}
