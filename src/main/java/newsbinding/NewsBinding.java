/*
 * Serves as the base of the news screen's binding. It holds the recycler view and toolbar
 * references that a subclass constructor passes in, together with the view model, which
 * getViewModel reads and subclasses set.
 */
package newsbinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import news.viewmodel.NewsViewModel;

public abstract class NewsBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    /**
     * Stays null until setViewModel is called.
     */
    protected NewsViewModel mViewModel;

    protected NewsBinding(Object obj, View view, int i, RecyclerView recyclerView, MaterialToolbar toolbar) {
        super(obj, view, i);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public NewsViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(NewsViewModel viewModel);
}
