package feedbinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.observers.LiveFeedViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of live_feed_fragment: the toolbar with the filter item over the post list and its empty
 * text. The list and the toolbar are read under two names each (recyclerView/liveFeedList,
 * toolBar/toolbar); app.layout.binding.LiveFeedBinding is the class bound to the layout.
 */
public abstract class LiveFeedBinding extends ViewDataBinding {
    public final TextView emptyText;
    public final RecyclerView liveFeedList;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolBar;
    public final MaterialToolbar toolbar;
    protected LiveFeedViewModel mViewModel;

    protected LiveFeedBinding(Object obj, View view, int i, TextView emptyText, RecyclerView recyclerView,
            MaterialToolbar toolBar) {
        super(obj, view, i);
        this.emptyText = emptyText;
        this.liveFeedList = recyclerView;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
        this.toolbar = toolBar;
    }

    public LiveFeedViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(LiveFeedViewModel viewModel);
}
