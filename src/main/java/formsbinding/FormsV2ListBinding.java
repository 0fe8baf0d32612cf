/*
 * Abstract holder of the forms list screen: a toolbar, a recycler view and a slot for the view
 * model. The constructor keeps the two views it is given, setViewModel is left to the subclass,
 * and getViewModel just returns what was stored.
 */
package formsbinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import forms.v2.ui.FormsV2ListViewModel;

public abstract class FormsV2ListBinding extends ViewDataBinding {
    public final MaterialToolbar formsToolbar;
    public final RecyclerView recyclerView;
    protected FormsV2ListViewModel mViewModel;

    public FormsV2ListBinding(Object obj, View view, int i, MaterialToolbar formsToolbar, RecyclerView recyclerView) {
        super(obj, view, i);
        this.formsToolbar = formsToolbar;
        this.recyclerView = recyclerView;
    }

    public FormsV2ListViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(FormsV2ListViewModel viewModel);
}
