/*
 * Binds form_v2_details so that its progress bar and submit button follow the view model's loading
 * LiveData. setViewModel and any change of that LiveData mark the binding dirty and ask for a
 * rebind. executeBindings then reads the value again, shows the progress bar and disables submit
 * while loading, and reverses both otherwise.
 */
package formbindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.cleelumwa.R;
import com.google.android.material.appbar.MaterialToolbar;

import forms.FormV2DetailsViewModel;

/**
 * Binding of form_v2_details: the form's name and description, its questions, the privacy policy
 * link, the loading indicator and the submit button.
 */
public class FormV2DetailsBinding extends ViewDataBinding {
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final TextView description;
    public final RecyclerView recyclerView;
    public final TextView privacyPolicy;
    public final ProgressBar progress;
    public final Button submitButton;
    public FormV2DetailsViewModel mViewModel;
    public long mDirtyFlags;

    public FormV2DetailsBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills seven slots, which the constructor assigns by index from 0 to 6.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, null));
    }

    private FormV2DetailsBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // One observable field: the loading LiveData, registered under local id 0.
        super(dataBindingComponent, view, 1);
        this.mDirtyFlags = -1L;
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.description = (TextView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.privacyPolicy = (TextView) bindings[4];
        this.progress = (ProgressBar) bindings[5];
        this.submitButton = (Button) bindings[6];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public FormV2DetailsViewModel getViewModel() {
        return this.mViewModel;
    }

    public void setViewModel(FormV2DetailsViewModel viewModel) {
        // A new model brings a new loading LiveData, so everything is rebound.
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        androidx.lifecycle.LiveData<Boolean> loading = mViewModel == null ? null : mViewModel.getLoading();
        // Replaces any earlier registration under id 0, so only the current model's LiveData is
        // watched; a null value drops the registration.
        updateLiveDataRegistration(0, loading);
        // No model, no LiveData and a null value all count as not loading, which hides the
        // progress bar and enables submit. A true value shows the progress bar and disables
        // submit.
        boolean isLoading = loading != null && Boolean.TRUE.equals(loading.getValue());
        this.progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        this.submitButton.setEnabled(!isLoading);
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the watched LiveData marks the binding dirty; returning true makes
        // ViewDataBinding request the rebind.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        return true;
    }
}
