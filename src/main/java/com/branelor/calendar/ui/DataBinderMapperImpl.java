/*
 * Binds calendar layouts through two lookups that must agree. getLayoutId turns a view tag such as
 * "layout/calendar_day_item_0" into a layout resource id through InnerLayoutIdLookup.sKeys.
 * getDataBinder turns that resource id into a local code through layoutIdsByCode, checks the root
 * view's tag against the same string and builds the binding. A layout unknown to either lookup
 * gives 0 or null, and a known layout with a missing or different tag throws.
 */
package com.branelor.calendar.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves binding classes for the calendar module's layouts: the calendar view, a month's grid and
 * a day's cell.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * These codes only label the switch cases. They must be positive, since SparseIntArray.get
     * returns 0 for an absent id, and they must be distinct.
     */
    private static final int LAYOUT_CALENDARVIEW = 1;
    private static final int LAYOUT_CALENDARMONTHITEM = 2;
    private static final int LAYOUT_CALENDARDAYITEM = 3;

    public static final SparseIntArray layoutIdsByCode;

    static {
        layoutIdsByCode = new SparseIntArray(3);
        layoutIdsByCode.put(R.layout.calendar_view, LAYOUT_CALENDARVIEW);
        layoutIdsByCode.put(R.layout.calendar_month_item, LAYOUT_CALENDARMONTHITEM);
        layoutIdsByCode.put(R.layout.calendar_day_item, LAYOUT_CALENDARDAYITEM);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> dependencies = new ArrayList<>(1);
        // The base adapters mapper is the only dependency listed, so this mapper brings in no
        // other feature module's mapper.
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, final int layoutId) {
        // A resource id from another module gives 0, so the tag check is skipped and the method
        // returns null.
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case returns or throws, so none falls through. For example, calendar_month_item
            // with tag "layout/calendar_month_item_0" gives CalendarMonthItemBinding, and any
            // other tag throws naming the tag received.
            switch (localizedLayoutId) {
                case LAYOUT_CALENDARVIEW:
                    if ("layout/calendar_view_0".equals(tag)) return new databinding.CalendarViewBinding(component, view);
                    throw new IllegalArgumentException("The tag for calendar_view is invalid. Received: " + tag);
                case LAYOUT_CALENDARMONTHITEM:
                    if ("layout/calendar_month_item_0".equals(tag)) return new calendar.databinding.CalendarMonthItemBinding(component, view);
                    throw new IllegalArgumentException("The tag for calendar_month_item is invalid. Received: " + tag);
                case LAYOUT_CALENDARDAYITEM:
                    if ("layout/calendar_day_item_0".equals(tag)) return new calendar.databinding.CalendarDayItemBinding(component, view);
                    throw new IllegalArgumentException("The tag for calendar_day_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, final int layoutId) {
        // No calendar layout is bound from several root views: after the tag check on the first
        // view, this overload returns null in every case.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A tag absent from sKeys gives null, which is turned into 0 rather than unboxed.
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys;

        static {
            sKeys = new HashMap<>(3);
            sKeys.put("layout/calendar_view_0", R.layout.calendar_view);
            sKeys.put("layout/calendar_month_item_0", R.layout.calendar_month_item);
            sKeys.put("layout/calendar_day_item_0", R.layout.calendar_day_item);
        }
    }
}
