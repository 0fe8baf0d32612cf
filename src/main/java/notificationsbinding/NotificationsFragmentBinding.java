/*
 * Holds the fragment's views, looked up by id once in the constructor, along with its view model.
 * There are no expressions to bind, so every rebinding method does nothing.
 */
package notificationsbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.cleelumwa.R;
import com.google.android.material.appbar.MaterialToolbar;

import notifications.NotificationsViewModel;

/**
 * Binding of notifications_fragment: the toolbar over the pull-to-refresh list.
 */
public class NotificationsFragmentBinding extends ViewDataBinding {
    public final MaterialToolbar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    protected NotificationsViewModel mViewModel;

    public NotificationsFragmentBinding(DataBindingComponent dataBindingComponent, View view) {
        // 0 observed fields, which matches onFieldChange always returning false.
        super(dataBindingComponent, view, 0);
        this.toolbar = view.findViewById(R.id.toolbar);
        this.swipeRefresh = view.findViewById(R.id.swipeRefresh);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // The tag lets the binding be retrieved later from the root view.
        view.setTag(R.id.dataBinding, this);
    }

    public NotificationsViewModel getViewModel() {
        return this.mViewModel;
    }

    public void setViewModel(NotificationsViewModel viewModel) {
        // This only stores the model; nothing is rebound, because executeBindings is empty.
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
