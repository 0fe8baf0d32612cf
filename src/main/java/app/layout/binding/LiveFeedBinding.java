/*
 * Fills the live feed binding's base with the empty text, list and toolbar, looked up by id in the
 * order the base constructor takes them. It then tags the root with this binding.
 */
package app.layout.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.observers.LiveFeedViewModel;
import com.branelor.cleelumwa.R;

/**
 * The binding class of live_feed_fragment.
 */
public class LiveFeedBinding extends feedbinding.LiveFeedBinding {

    public LiveFeedBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0, view.findViewById(R.id.emptyText), view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.toolBar));
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public void setViewModel(LiveFeedViewModel viewModel) {
        // Stores into the base's mViewModel without running any binding, since executeBindings is
        // empty.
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
