/*
 * Feeds every new paged list of messages into the thread adapter. It then snaps the list back to
 * position 0 only if the user was already near the start, so a user reading further down keeps
 * their place. The adapter must be set on the fragment before the first update arrives, or the
 * observer throws.
 */
package messagethread.ui;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;

import app.rooms.databinding.MessagesThreadBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MessagesObserver implements Observer {
    public final MessagesThreadFragment fragment;
    public final LinearLayoutManager layoutManager;

    public MessagesObserver(MessagesThreadFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onChanged(Object obj) {
        MessagesThreadFragment this$0 = fragment;
        LinearLayoutManager layoutManager = this.layoutManager;
        androidx.paging.PagedList messages = (androidx.paging.PagedList) obj;
        int defaultPosition = MessagesThreadFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(layoutManager, "$layoutManager");
        com.branelor.rooms.message_thread.ui.MessagesThreadAdapter messagesAdapter = this$0.messagesThreadAdapter;
        if (messagesAdapter != null) {
            messagesAdapter.submitList(messages);
            // Scroll back to the top when the first completely visible item is near it
            int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            // For example, a first fully visible position of 2 scrolls to 0, while 10 keeps its
            // place. A value of -1 (RecyclerView.NO_POSITION, when no item is fully visible) also
            // scrolls.
            if (firstVisible <= 3) {
                ((MessagesThreadBinding) this$0.getBinding()).messagesList.scrollToPosition(0);
                return;
            }
            return;
        }
        // Reached only if messagesThreadAdapter was never assigned; the call throws an
        // UninitializedPropertyAccessException, ending the method.
        Intrinsics.throwUninitializedPropertyAccessException("messagesThreadAdapter");
        throw null;
    }
}
