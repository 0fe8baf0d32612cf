/*
 * Base of the class info screen's binding: it holds the class name text, a progress bar, an
 * empty-state text and the list, plus the view model that subclasses bind.
 */
package bindings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import classinfo.ClassInfoViewModel;

public abstract class ClassInfoBinding extends ViewDataBinding {
    public final TextView tvClassName;
    public final ProgressBar loadingView;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    protected ClassInfoViewModel mViewModel;

    public ClassInfoBinding(Object obj, View view, int i, TextView tvClassName, ProgressBar loadingView, TextView emptyText, RecyclerView recyclerView) {
        super(obj, view, i);
        this.tvClassName = tvClassName;
        this.loadingView = loadingView;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns mViewModel as it was last stored, which is null until something assigns it.
     */
    public ClassInfoViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(ClassInfoViewModel viewModel);
}
