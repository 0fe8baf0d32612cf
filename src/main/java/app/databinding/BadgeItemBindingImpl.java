/*
 * Binds one badge menu item: item-state changes refresh the icon, label and badge count, and a
 * click on the root layout selects the item's type in the view model and fires a menu event. Each
 * setter records a bit in dirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock and updates only the views whose inputs changed. The view model is
 * never copied into views; it is only read at click time.
 */
package app.databinding;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;
import com.branelor.core_ui.customviews.BadgeView;

import badgemenu.BadgeViewModel;

import callback.OnClickListener;

import common.Event;

import badgeitems.BadgeItemState;

public class BadgeItemBindingImpl extends BadgeItemBinding implements OnClickListener.Listener {

    /**
     * Bit 1 means itemState changed, bit 2 means viewModel changed, and bit 4 means a full rebind.
     * Reads and writes are synchronized on this binding.
     */
    public long dirtyFlags;

    public final ConstraintLayout rootLayout;

    public final View.OnClickListener clickListener;

    public BadgeItemBindingImpl(DataBindingComponent component, View view) {
        // Four views are mapped; by the casts below, index 0 is the root, 1 the badge, 2 the label
        // and 3 the icon.
        this(component, view, mapBindings(component, view, 4, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null));
    }

    private BadgeItemBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 0, (ImageView) objs[3], (BadgeView) objs[1], (TextView) objs[2]);
        this.dirtyFlags = -1;
        iconView.setTag(null);
        rootLayout = (ConstraintLayout) objs[0];
        rootLayout.setTag(null);
        badgeView.setTag(null);
        labelView.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view again.
        view.setTag(R.id.dataBinding, this);
        clickListener = new OnClickListener(this, 1);
        // Replaces the -1 placeholder with the full-rebind bit, so the first executeBindings sets
        // every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int _car, View view) {
        BadgeItemState badgeItemState = itemState;
        BadgeViewModel badgeViewModel = viewModel;
        // The item state and view model are read when the click happens, so a click before both
        // are set does nothing.
        if (badgeViewModel != null && badgeItemState != null) {
            int type = badgeItemState.type;
            badgeViewModel.typeSelector.select(type);
            badgeViewModel.menuEvent.setValue(new Event<>(new Object()));
        }
    }

    @Override
    public void setItemState(BadgeItemState badgeItemState) {
        itemState = badgeItemState;
        synchronized (this) {
            dirtyFlags |= 1;
        }

        notifyPropertyChanged(BR.itemState);
        requestRebind();
    }

    @Override
    public void setViewModel(BadgeViewModel badgeViewModel) {
        viewModel = badgeViewModel;
        synchronized (this) {
            // Bit 2 is never tested in executeBindings, so a new view model changes no view; it
            // only affects later clicks.
            dirtyFlags |= 2;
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

        BadgeItemState badgeItemState = itemState;
        // Masks bits 1 and 4. After setItemState the flags are 1, and 1 & 5 = 1, so the views
        // update. After setViewModel alone they are 2, and 2 & 5 = 0, so nothing is touched.
        long j1 = flags & 5;
        int icon = 0;
        int badgeCount = 0;
        int labelRes = 0;

        // With no item state, the zero defaults apply: image resource 0, badge count 0 and a null
        // label.
        if (j1 != 0L && badgeItemState != null) {
            badgeCount = badgeItemState.badgeCount;
            labelRes = badgeItemState.labelRes;
            icon = badgeItemState.iconRes;
        }

        if (j1 != 0L) {
            // The label resource doubles as the icon's content description; with no item it is
            // cleared.
            this.iconView.setContentDescription(labelRes != 0 ? this.iconView.getContext().getString(labelRes) : null);

            this.iconView.setImageResource(icon);

            this.badgeView.setBadgeCount(badgeCount);

            this.labelView.setText(labelRes != 0 ? this.labelView.getContext().getText(labelRes) : null);
        }
        // The listener is attached only on a full rebind, because it is the same final object each
        // time.
        if ((flags & 4) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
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
            // This overwrites any pending bits rather than adding to them; the full-rebind bit
            // already implies that every view is refreshed.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int _car, Object obj, int _cdr) {
        return false;
    }
}
