/*
 * Binding of one month's page that exposes only its day grid. It has no variables and observes no
 * data, so binding does nothing and nothing is ever pending.
 */
package calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.cleelumwa.R;

/**
 * Binding of calendar_month_item: the grid of one month's days.
 */
public class CalendarMonthItemBinding extends ViewDataBinding {
    public final RecyclerView daysList;

    public CalendarMonthItemBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        // One view is mapped, with no includes or id map, and slot 0 is the grid.
        this.daysList = (RecyclerView) ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null)[0];
        view.setTag(R.id.dataBinding, this);
    }

    public static CalendarMonthItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.calendar_month_item, root, attachToRoot, null);
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * With this returning false and invalidateAll empty, executePendingBindings never finds work
     * here.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
