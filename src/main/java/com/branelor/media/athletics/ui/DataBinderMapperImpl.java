/*
 * Resolves the two athletics layouts to their binding classes from a layout resource id and a
 * tagged root view, and maps tags back to layout ids. A resource id becomes local code 1 or 2
 * through layoutIdsByCode. The matching case then demands one exact tag before it constructs the
 * binding. getLayoutId reads sKeys for the reverse direction. Unknown ids and tags yield null or
 * 0, while a known layout with a bad or missing tag throws.
 */
package com.branelor.media.athletics.ui;

import app.layout.binding.AthleticsBinding;
import athleticsbinding.AthleticsListItemBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local codes used by getDataBinder.
    public static final SparseIntArray layoutIdsByCode;

    static {
        // Codes must stay above 0 because 0 is what SparseIntArray.get returns for an absent id.
        layoutIdsByCode = new SparseIntArray(2);
        layoutIdsByCode.put(R.layout.athletics_fragment, 1);
        layoutIdsByCode.put(R.layout.athletics_list_item, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> dependencies = new ArrayList<>(10);
        // The returned list holds the base adapters' mapper and the calendar ui mapper, and it is
        // rebuilt on each call.
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, final int layoutId) {
        // Example: R.layout.athletics_list_item gives 2, so a root tagged
        // "layout/athletics_list_item_0" returns an AthleticsListItemBinding, and any other tag
        // throws.
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/athletics_fragment_0".equals(tag)) {
                        // This binding class is imported from app.layout.binding, not from the
                        // athleticsbinding package used for case 2.
                        return new AthleticsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for athletics_fragment is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/athletics_list_item_0".equals(tag)) {
                        return new AthleticsListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for athletics_list_item is invalid. Received: " + tag);
                }
            }
        }
        // Layout ids that are not listed above end here without the view being read.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, final int layoutId) {
        // The guard ensures that views[0] exists before its tag is read.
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
        // The multi-view overload returns null even after its first view passes the tag check.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A null or unrecognised tag gives 0; "layout/athletics_fragment_0" gives
        // R.layout.athletics_fragment.
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerLayoutIdLookup {
        // Maps layout tags to layout resource ids.
        public static final HashMap<String, Integer> sKeys;

        static {
            // The keys must match the tag strings in getDataBinder exactly, or a view that
            // getDataBinder accepts would map to 0 here.
            sKeys = new HashMap<>(2);
            sKeys.put("layout/athletics_fragment_0", R.layout.athletics_fragment);
            sKeys.put("layout/athletics_list_item_0", R.layout.athletics_list_item);
        }
    }
}
