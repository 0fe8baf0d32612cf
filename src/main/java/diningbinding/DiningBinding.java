package diningbinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.dining.DiningViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Binding of dining_fragment: toolbar, dining list, disclaimer and statement, with the
 * DiningViewModel it is given.
 */
public abstract class DiningBinding extends ViewDataBinding {
    public final MaterialToolbar toolbar;
    public final RecyclerView diningList;
    public final TextView disclaimer;
    public final TextView statement;
    protected DiningViewModel mViewModel;

    public DiningBinding(Object obj, View view, int i, MaterialToolbar toolbar, RecyclerView diningList, TextView disclaimer, TextView statement) {
        super(obj, view, i);
        this.toolbar = toolbar;
        this.diningList = diningList;
        this.disclaimer = disclaimer;
        this.statement = statement;
    }

    public DiningViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * The Impl stores the model and asks for a rebind.
     */
    public abstract void setViewModel(DiningViewModel viewModel);

    public static DiningBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root.
        return ViewDataBinding.inflateInternal(inflater, com.branelor.cleelumwa.R.layout.dining_fragment, root, attachToRoot, null);
    }
}
