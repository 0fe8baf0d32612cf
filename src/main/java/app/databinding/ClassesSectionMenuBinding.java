/*
 * Binds the classes-section menu screen: a blur layout, a floating action button and a recycler
 * view, with clicks on the button turned into a menu event on the badge view model. setViewModel
 * sets bit 1 of dirtyFlags and invalidateAll sets bit 2. executeBindings reads and clears the
 * flags under the lock and acts on bit 2 alone. The view model is read only when the button is
 * clicked.
 */
package app.databinding;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import badgemenu.BadgeViewModel;

import callback.OnClickListener;

import com.branelor.cleelumwa.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import common.Event;

import io.alterac.blurkit.BlurLayout;

public class ClassesSectionMenuBinding extends FragmentBlurBinding implements OnClickListener.Listener {

    /**
     * Maps the recycler view's id to slot 2 of the mapped views array.
     */
    public static final SparseIntArray viewIdToIndex;

    public long dirtyFlags;

    public final View.OnClickListener clickListener;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        viewIdToIndex = sparseArray;

        sparseArray.put(R.id.rv_classes_section_menu, 2);
    }

    public ClassesSectionMenuBinding(DataBindingComponent component, View root) {
        // Three views are mapped. The recycler view is found by its id through viewIdToIndex, and
        // the other two are placed by position.
        this(component, root, mapBindings(component, root, 3, (ViewDataBinding.IncludedLayouts) null, viewIdToIndex));
    }

    private ClassesSectionMenuBinding(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 0, (BlurLayout) objs[0], (FloatingActionButton) objs[1], (RecyclerView) objs[2]);
        this.dirtyFlags = -1;
        blurLayout.setTag(null);
        floatingButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        clickListener = new OnClickListener(this, 1);
        // Replaces the -1 placeholder with bit 2, so the first bind attaches the button listener.
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int _car, View v) {
        // If no view model has been set yet, the click is ignored. A view model set later takes
        // effect without a rebind.
        BadgeViewModel badgeViewModel = this.viewModel;
        if (badgeViewModel != null) {
            badgeViewModel.menuEvent.setValue(new Event<>(new Object()));
        }
    }

    @Override
    public void setViewModel(BadgeViewModel badgeViewModel) {
        this.viewModel = badgeViewModel;
        synchronized (this) {
            // Bit 1 is never tested in executeBindings, so a new view model triggers a rebind that
            // changes no view.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only a full invalidation (bit 2) attaches the listener. For example, flags of 1 from
        // setViewModel give 1 & 2 = 0, so nothing happens.
        if ((flags & 2L) != 0L) {
            floatingButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {

            if (dirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int _car, Object obj, int _cdr) {
        return false;
    }
}
