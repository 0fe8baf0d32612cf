/*
 * Holds the views of one dining list row (a date and the breakfast, lunch and dinner texts)
 * together with the bound menu, view model and two style values. The getters read protected fields
 * that only a concrete subclass writes through the abstract setters, so all rebinding logic lives
 * in that subclass; inflate creates the row from the dining_list_item layout.
 */
package com.branelor.cleelumwa.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.dining.DiningViewModel;
import app.menu.Menu;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class DiningListItemBinding extends ViewDataBinding {
    public final TextView menuDate;
    public final TextView breakfastText;
    public final TextView lunchText;
    public final TextView dinnerText;
    /**
     * Bound values returned by the getters below; the menu and view model stay null and both
     * styles stay zero until the subclass setters run.
     */
    protected Menu mItem;
    protected DiningViewModel mViewModel;
    protected int mHeaderStyle;
    protected int mBodyStyle;

    public DiningListItemBinding(Object obj, View view, int i, TextView menuDate, TextView breakfastText, TextView lunchText, TextView dinnerText) {
        super(obj, view, i);
        this.menuDate = menuDate;
        this.breakfastText = breakfastText;
        this.lunchText = lunchText;
        this.dinnerText = dinnerText;
    }

    public Menu getItem() {
        return this.mItem;
    }

    public abstract void setItem(Menu item);

    public DiningViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(DiningViewModel viewModel);

    public int getHeaderStyle() {
        return this.mHeaderStyle;
    }

    public abstract void setHeaderStyle(int headerStyle);

    public int getBodyStyle() {
        return this.mBodyStyle;
    }

    public abstract void setBodyStyle(int bodyStyle);

    /**
     * Inflates dining_list_item with no binding component; with attachToRoot false the caller adds
     * the returned root view itself.
     */
    public static DiningListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.branelor.cleelumwa.R.layout.dining_list_item, root, attachToRoot, null);
    }
}
