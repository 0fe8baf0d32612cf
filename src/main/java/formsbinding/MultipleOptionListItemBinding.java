/*
 * Ties one choice row to its OptionUi. setItem stores the option and calls invalidateAll, which
 * sets the dirty flag and asks for a rebind; executeBindings then clears the flag and copies the
 * option's label and selection into the check box. The view model is only stored, and the option
 * group and input layout are exposed as fields that no method here writes.
 */
package formsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;
import com.google.android.material.textfield.TextInputLayout;

import forms.FormV2DetailsViewModel;
import formsui.OptionUi;

/**
 * Binding of multiple_option_list_item: one choice of a one-choice question, checked when it is the
 * answer; its error line and option group stay hidden until a case shows them.
 */
public class MultipleOptionListItemBinding extends ViewDataBinding {
    public final CompoundButton checkBox;
    public final TextInputLayout inputLayout;
    public final LinearLayout options;
    public OptionUi mItem;
    public FormV2DetailsViewModel mViewModel;
    public long mDirtyFlags;

    public MultipleOptionListItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // No id table is passed, so slots 1 to 3 (option group, check box and input layout) are
        // filled from the binding tags the layout puts on those views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }

    private MultipleOptionListItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        this.options = (LinearLayout) bindings[1];
        this.checkBox = (CompoundButton) bindings[2];
        this.inputLayout = (TextInputLayout) bindings[3];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static MultipleOptionListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates multiple_option_list_item through the data binding library, with no binding
        // component, and returns the binding created for that layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.multiple_option_list_item, root, attachToRoot, null);
    }

    public OptionUi getItem() {
        return this.mItem;
    }

    public void setItem(OptionUi item) {
        this.mItem = item;
        // A new item needs a rebind to show, whereas setViewModel requests none.
        invalidateAll();
    }

    public FormV2DetailsViewModel getViewModel() {
        return this.mViewModel;
    }

    public void setViewModel(FormV2DetailsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before mItem is read, so an item set while this runs marks the
            // binding dirty again and gets its own pass.
            this.mDirtyFlags = 0L;
        }
        OptionUi item = this.mItem;
        // A null item leaves the box with no text and unchecked; an option labelled "Yes" with
        // isSelected true shows "Yes" checked.
        this.checkBox.setText(item == null ? null : item.getLabel());
        this.checkBox.setChecked(item != null && item.isSelected());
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
        return false;
    }
}
