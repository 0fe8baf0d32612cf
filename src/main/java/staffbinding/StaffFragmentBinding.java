/*
 * Holds the staff list screen's views, an empty-state group with its text, the list and the
 * toolbar, and the StaffViewModel set on the binding. StaffFragmentBindingImpl supplies the views.
 */
package staffbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.media.staff.ui.StaffViewModel;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class StaffFragmentBinding extends ViewDataBinding {
    public final ViewGroup emptyGroup;
    public final TextView emptyText;
    public final RecyclerView staffList;
    public final MaterialToolbar toolbar;
    protected StaffViewModel mViewModel;

    /**
     * The parameter order here (group, text, list, toolbar) differs from the id table's slot
     * order. The implementation's constructor reorders the slots to match.
     */
    public StaffFragmentBinding(Object obj, View view, int i, ViewGroup emptyGroup, TextView emptyText, RecyclerView staffList, MaterialToolbar toolbar) {
        super(obj, view, i);
        this.emptyGroup = emptyGroup;
        this.emptyText = emptyText;
        this.staffList = staffList;
        this.toolbar = toolbar;
    }

    public StaffViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(StaffViewModel viewModel);
}
