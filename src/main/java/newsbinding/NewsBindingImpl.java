/*
 * Gives the news screen its concrete binding. The id table maps views into three slots, the
 * toolbar and recycler view go to the base, and the root is tagged so the binding can be found
 * from the view. It binds no expressions: setViewModel only stores the model, and executeBindings
 * only clears the dirty flags.
 */
package newsbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import news.viewmodel.NewsViewModel;

public class NewsBindingImpl extends NewsBinding {

    /**
     * Slot 1 is the toolbar and slot 2 the recycler view. Slot 0 is the root layout, matching the
     * casts in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final LinearLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.toolbar, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.recycler_view, 2);
    }

    public NewsBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The 3 is the slot count: the root plus the two ids in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private NewsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (RecyclerView) bindings[2], (MaterialToolbar) bindings[1]);
        // -1 marks every bit dirty until invalidateAll, below, replaces it with 2.
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // This schedules a rebind, so hasPendingBindings reads true until executeBindings clears
        // the flags.
        invalidateAll();
    }

    @Override // newsbinding.NewsBinding
    public void setViewModel(NewsViewModel viewModel) {
        // No dirty bit is set and no rebind is requested, so a new view model changes no view
        // here.
        this.mViewModel = viewModel;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the same lock that invalidateAll and hasPendingBindings
            // use.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
