/*
 * Abstract data-binding class for the documents list screen. It keeps the floating action button,
 * progress bar, recycler view, tab layout, toolbar and empty-state text. It also holds the list
 * view model as a bindable variable, set through an abstract setter that a concrete subclass
 * supplies.
 */
package app.documents.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.documents.DocumentsListViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class DocumentsFragmentBinding extends ViewDataBinding {
    public final FloatingActionButton fab;
    public final MaterialTextView emptyText;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TabLayout tabLayout;
    public final MaterialToolbar toolbar;
    /**
     * Starts null and nothing in this class assigns it.
     */
    public DocumentsListViewModel viewModel;

    /**
     * The app bar layout and constraint layout arguments are kept in no field, so only the six
     * stored views are reachable through this binding. The rest are matched by position, so
     * callers must pass them in this exact order.
     */
    public DocumentsFragmentBinding(Object obj, View view, int i, AppBarLayout appBarLayout, ConstraintLayout constraintLayout, FloatingActionButton fab, ProgressBar progressBar, RecyclerView recyclerView, TabLayout tabLayout, MaterialToolbar materialToolbar, MaterialTextView materialTextView) {
        super(obj, view, i);
        this.fab = fab;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.toolbar = materialToolbar;
        this.emptyText = materialTextView;
    }

    public abstract void setViewModel(DocumentsListViewModel documentsListViewModel);
}
