/*
 * Declares the data-binding contract for one badge menu item: the icon, badge counter and label
 * views that an implementation fills, plus the item state and view model it binds. Views are fixed
 * at construction, and the two variables are set later through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.BadgeView;

import badgemenu.BadgeViewModel;

import badgeitems.BadgeItemState;

public abstract class BadgeItemBinding extends ViewDataBinding {

    public static final int NONE = 0;

    /**
     * Shows the item's badge count; an implementation sets it from the item state.
     */
    public final BadgeView badgeView;

    public final ImageView iconView;

    public final TextView labelView;

    /**
     * Written by setItemState and read both while binding and when the item is clicked.
     */
    public BadgeItemState itemState;

    public BadgeViewModel viewModel;

    public BadgeItemBinding(Object obj, View view, int i, ImageView imageView, BadgeView badgeView2, TextView textView) {
        super(obj, view, i);
        this.iconView = imageView;
        this.badgeView = badgeView2;
        this.labelView = textView;
    }

    public abstract void setItemState(BadgeItemState badgeItemState);

    public abstract void setViewModel(BadgeViewModel badgeViewModel);
}
