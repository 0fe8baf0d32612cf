/*
 * Holds the message list and the action button as final fields. It also stores the view model that
 * subclasses keep through setViewModel, which getViewModel then returns.
 */
package messagebinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.messages.list.MessagesListViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class MessagesListBinding extends ViewDataBinding {
    public final RecyclerView messagesList;
    public final FloatingActionButton actionButton;
    protected MessagesListViewModel mViewModel;

    /**
     * The int i is the local field count handed to ViewDataBinding.
     */
    public MessagesListBinding(Object obj, View view, int i, RecyclerView messagesList, FloatingActionButton actionButton) {
        super(obj, view, i);
        this.messagesList = messagesList;
        this.actionButton = actionButton;
    }

    public MessagesListViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(MessagesListViewModel viewModel);
}
