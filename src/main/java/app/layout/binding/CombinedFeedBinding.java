/*
 * Looks up the combined feed layout's views by id in its constructor, tags the root with itself,
 * and carries the CombinedFeedViewModel through a plain getter and setter. With no observable
 * fields, the binding hooks do nothing.
 */
package app.layout.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.events.CombinedFeedViewModel;
import com.branelor.cleelumwa.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of combined_feed_fragment: the toolbar with the filter item, and the feed list over the
 * empty text.
 */
public class CombinedFeedBinding extends ViewDataBinding {
    public final MaterialToolbar toolBar;
    public final FrameLayout contentLayout;
    public final RecyclerView recyclerView;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageButton subscribeButton;
    public final TextView subscribeTooltip;
    protected CombinedFeedViewModel mViewModel;

    public CombinedFeedBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        this.toolBar = view.findViewById(R.id.toolBar);
        this.contentLayout = view.findViewById(R.id.contentLayout);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        this.coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        this.subscribeButton = view.findViewById(R.id.subscribeButton);
        this.subscribeTooltip = view.findViewById(R.id.subscribeTooltip);
        // Stored under R.id.dataBinding on the root so code holding just the view can reach this
        // binding.
        view.setTag(R.id.dataBinding, this);
    }

    public CombinedFeedViewModel getViewModel() {
        return this.mViewModel;
    }

    public void setViewModel(CombinedFeedViewModel viewModel) {
        // Only stores the model; nothing here invalidates or reruns bindings, and executeBindings
        // is empty, so setting it changes no view.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports no pending work at any time, which matches the empty executeBindings.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
