/*
 * Finds the home tabs and the pull-to-refresh layout by id, tags the root with this binding, and
 * holds the HomeViewModel without binding it to any view. Every data-binding hook is empty or
 * returns false.
 */
package app.layout.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.HomeTabs;
import app.home.HomeViewModel;
import com.branelor.cleelumwa.R;

/**
 * Binding of home_fragment: the section tabs over a pull-to-refresh area.
 */
public class HomeFragmentBinding extends ViewDataBinding {
    public final HomeTabs homeTabs;
    public final SwipeRefreshLayout swipeRefreshLayout;
    protected HomeViewModel mViewModel;

    public HomeFragmentBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        // The field type adds a cast, so if the homeTabs view in the layout is not a HomeTabs,
        // construction throws ClassCastException.
        this.homeTabs = view.findViewById(R.id.homeTabs);
        this.swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        view.setTag(R.id.dataBinding, this);
    }

    public HomeViewModel getViewModel() {
        return this.mViewModel;
    }

    public void setViewModel(HomeViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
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
