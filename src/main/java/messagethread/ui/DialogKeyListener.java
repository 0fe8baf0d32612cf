/*
 * Handles keys on the flag-removal dialog. Releasing the back key closes the fragment and posts a
 * Reset message status to its view model, and the event counts as consumed. Every other key or
 * action returns false, so the dialog handles it as usual.
 */
package messagethread.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final RemoveMessageFlagDialogFragment fragment;

    public DialogKeyListener(RemoveMessageFlagDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        RemoveMessageFlagDialogFragment this$0 = fragment;
        int defaultValue = RemoveMessageFlagDialogFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
        Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
        // keyCode 4 is KeyEvent.KEYCODE_BACK and action 1 is KeyEvent.ACTION_UP, so only the
        // release of back acts here. The matching down event falls through to false.
        if (keyCode == 4 && keyEvent.getAction() == 1) {
            this$0.dismiss();
            MessagesThreadViewModel messagesThreadViewModel = this$0.viewModel;
            if (messagesThreadViewModel != null) {
                messagesThreadViewModel.getMessageStatus().postValue(MessagesThreadViewModel.SendStatus.Reset);
                return true;
            }
            // Reached only when viewModel was never assigned; this call throws, so the method ends
            // here.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return false;
    }
}
