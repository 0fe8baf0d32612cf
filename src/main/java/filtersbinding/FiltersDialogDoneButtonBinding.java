/*
 * Wires the button of filters_dialog_done_button to a FiltersViewModel: a tap sets the model's
 * mutable signal to Unit. The click listener is attached through the dirty-flag cycle.
 * invalidateAll sets bit 2 and asks for a rebind; executeBindings sees that bit, installs the
 * listener and clears the flags, after which hasPendingBindings is false.
 */
package filtersbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.filters.FiltersViewModel;

import com.branelor.cleelumwa.R;

import kotlin.Unit;

/**
 * Binding of filters_dialog_done_button: a tap signals the sheet's view model that the choice is
 * done.
 */
public class FiltersDialogDoneButtonBinding extends ViewDataBinding {

    public final View doneButton;
    protected FiltersViewModel mViewModel;
    public final View.OnClickListener mCallback1;
    public long mDirtyFlags;

    public FiltersDialogDoneButtonBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings collects the layout's bound views into one slot, and slot 0 holds the done
        // button.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null));
    }

    private FiltersDialogDoneButtonBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.doneButton = (View) bindings[0];
        this.doneButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The listener reads the view model at tap time, so a model set after binding is still
        // used, and a tap with no model set does nothing.
        this.mCallback1 = v -> {
            FiltersViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.getMutableSignal().setValue(Unit.INSTANCE);
            }
        };
        this.mDirtyFlags = -1L;
        invalidateAll();
    }

    public FiltersViewModel getViewModel() {
        return this.mViewModel;
    }

    public void setViewModel(FiltersViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the same lock that invalidateAll uses, so a request
        // made meanwhile is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 2) != 0) {
            this.doneButton.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so none can change.
        return false;
    }
}
