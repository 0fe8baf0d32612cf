/*
 * Switches the thread view model between recipient search and thread creation as the recipient
 * field gains or loses focus. Gaining focus sets SearchingRecipients; losing it calls
 * startCreatingThread.
 */
package messagethread.ui;

import android.view.View;

import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RecipientFocusListener implements View.OnFocusChangeListener {

    public final MessagesThreadFragment fragment;

    public RecipientFocusListener(MessagesThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MessagesThreadFragment this$0 = fragment;
        int defaultPosition = MessagesThreadFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (hasFocus) {
            this$0.getViewModel().getThreadState().setValue(MessagesThreadViewModel.ThreadState.SearchingRecipients);
        } else {
            this$0.getViewModel().startCreatingThread();
        }
    }
}
