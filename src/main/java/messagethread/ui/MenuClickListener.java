/*
 * When the menu item is clicked, it navigates to the attachments screen for the current thread and
 * always reports the click as handled.
 */
package messagethread.ui;

import android.view.MenuItem;

import app.ui.BaseViewModel;
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final MessagesThreadFragment fragment;

    public MenuClickListener(MessagesThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        MessagesThreadFragment this$0 = fragment;
        int defaultPosition = MessagesThreadFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        BaseViewModel viewModel = this$0.getViewModel();
        String threadId = this$0.getViewModel().threadId.getValue();
        // A thread id that is not yet set becomes an empty string, so navigation still happens,
        // with "" as the argument.
        viewModel.navigate(new ActionMessageThreadToAttachmentsDirections((String) (threadId == null ? "" : threadId)));
        return true;
    }
}
