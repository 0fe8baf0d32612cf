/*
 * Binds a day's menu to a list row: a date header, one line each for breakfast, lunch and dinner,
 * and text appearances for the header and the body. Each setter stores its value, sets its own
 * dirty bit (item 1, viewModel 2, headerStyle 4, bodyStyle 8) and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock and reapplies only the parts whose
 * bit is set.
 */
package com.branelor.cleelumwa.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.dining.DiningViewModel;
import app.menu.Menu;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;

public class DiningListItemBindingImpl extends DiningListItemBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The numbers are the slots that mapBindings fills, in the order the superclass
        // constructor takes them; slot 0 is the root.
        sparseIntArray.put(com.branelor.cleelumwa.R.id.menu_date, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.breakfast_text, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.lunch_text, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.dinner_text, 4);
    }

    public DiningListItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Five slots: the root and the four text views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private DiningListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // Marks every part dirty, so the first executeBindings fills all of them.
        invalidateAll();
    }

    @Override
    public void setItem(Menu item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(DiningViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        requestRebind();
    }

    @Override
    public void setHeaderStyle(int headerStyle) {
        this.mHeaderStyle = headerStyle;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        requestRebind();
    }

    @Override
    public void setBodyStyle(int bodyStyle) {
        this.mBodyStyle = bodyStyle;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Because the flags are copied and cleared under the lock, a setter that runs during
            // binding sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Menu item = this.mItem;
        if ((dirtyFlags & 1) != 0) {
            // With no item, the date is cleared and bindMeal hides all three meals; otherwise the
            // date is the day of week, a comma, then the month and the day of month.
            this.menuDate.setText(item == null ? null : item.getDayOfWeek() + ", " + item.getMonth() + " " + item.getDayOfMonth());
            bindMeal(this.breakfastText, com.branelor.cleelumwa.R.string.breakfast, item == null ? null : item.getBreakfast());
            bindMeal(this.lunchText, com.branelor.cleelumwa.R.string.lunch, item == null ? null : item.getLunch());
            bindMeal(this.dinnerText, com.branelor.cleelumwa.R.string.dinner, item == null ? null : item.getDinner());
        }
        if ((dirtyFlags & 4) != 0) {
            // Styles are applied only when their own bit is set, so a new item keeps the current
            // appearances.
            androidx.core.widget.TextViewCompat.setTextAppearance(this.menuDate, this.mHeaderStyle);
        }
        if ((dirtyFlags & 8) != 0) {
            androidx.core.widget.TextViewCompat.setTextAppearance(this.breakfastText, this.mBodyStyle);
            androidx.core.widget.TextViewCompat.setTextAppearance(this.lunchText, this.mBodyStyle);
            androidx.core.widget.TextViewCompat.setTextAppearance(this.dinnerText, this.mBodyStyle);
        }
    }

    // A meal the day does not serve (no text) is hidden, label and all.
    private static void bindMeal(TextView view, int label, String meal) {
        if (meal == null || meal.length() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // The shown text is the label's string, a colon and a space, then the meal.
            view.setText(view.getContext().getString(label) + ": " + meal);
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
            // 31 covers every bit the setters use, so each block of executeBindings runs.
            this.mDirtyFlags = 31L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so only the setters and invalidateAll mark this
        // binding dirty.
        return false;
    }
}
