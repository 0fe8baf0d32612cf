package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * The members of a thread: a toolbar and their list. Layout messages_thread_members_fragment.
 */
public abstract class MessagesThreadMembersBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The Impl passes these from its bindings array: slot 1 the toolbar, slot 2 the list.
     */
    public MessagesThreadMembersBinding(Object obj, View view, int i, com.google.android.material.appbar.MaterialToolbar toolbar, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(obj, view, i);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
}
