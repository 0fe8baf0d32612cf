/*
 * Binds the class stream screen's layout. A subclass passes the root view and each child view to
 * the constructor, which keeps them in final fields, and implements setViewModel, whose model
 * getViewModel returns from mViewModel.
 */
package app.assessment.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import rooms.streams.ui.StreamsViewModel;

/**
 * The class stream screen: tabs, the post count, the list, its loading and empty views.
 */
public abstract class StreamsBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final TextView postCountText;
    public final ProgressBar loadingView;
    public final TextView emptyText;
    public final RecyclerView streamsList;
    /**
     * Null until a subclass's setViewModel stores a model.
     */
    protected StreamsViewModel mViewModel;

    public StreamsBinding(Object obj, View view, int i, TabLayout tabLayout, TextView postCountText, ProgressBar loadingView, TextView emptyText, RecyclerView streamsList) {
        // The first three arguments go unchanged to ViewDataBinding.
        super(obj, view, i);
        this.tabLayout = tabLayout;
        this.postCountText = postCountText;
        this.loadingView = loadingView;
        this.emptyText = emptyText;
        this.streamsList = streamsList;
    }

    public StreamsViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(StreamsViewModel viewModel);
}
