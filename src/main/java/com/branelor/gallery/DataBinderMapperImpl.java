/*
 * Builds the binding object for the two gallery layouts from a layout resource id and an inflated
 * root view, and maps a root view's tag back to its layout id. layoutIdsByCode turns a resource id
 * into a small local code that selects a switch branch in getDataBinder. That branch then accepts
 * only one exact tag string. sKeys holds the reverse mapping that getLayoutId reads. Both tables
 * are filled once in static initialisers and are only read afterwards.
 */
package com.branelor.gallery;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;

import gallerybinding.GalleryActivityBinding;
import gallerybinding.GalleryItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local codes used by getDataBinder.
    public static final SparseIntArray layoutIdsByCode;

    static {
        // Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
        // getDataBinder reads 0 as a layout this mapper does not own.
        layoutIdsByCode = new SparseIntArray(2);
        layoutIdsByCode.put(R.layout.gallery_activity, 1);
        layoutIdsByCode.put(R.layout.gallery_item, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> dependencies = new ArrayList<>(4);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.branelor.core.DataBinderMapperImpl());
        dependencies.add(new com.branelor.core_ui.DataBinderMapperImpl());
        dependencies.add(new com.branelor.theme.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, final int layoutId) {
        // Example: R.layout.gallery_item gives code 2, so the view's tag must equal
        // "layout/gallery_item_0" and a GalleryItemBinding is built; a tag of
        // "layout/gallery_item_1" throws instead.
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // Without a tag the view cannot be matched to a layout variant, so this fails before
            // the switch runs.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/gallery_activity_0".equals(tag)) {
                        return new GalleryActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gallery_activity is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/gallery_item_0".equals(tag)) {
                        return new GalleryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gallery_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached for any layout id missing from layoutIdsByCode; the view is not examined in that
        // case.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, final int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is examined, and this overload returns null in every case
            // that does not throw.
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
        // A null tag and an unknown tag both yield 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerLayoutIdLookup {
        // Maps layout tags to layout resource ids.
        public static final HashMap<String, Integer> sKeys;

        static {
            sKeys = new HashMap<>(2);
            // Each key must match, character for character, the tag string compared in
            // getDataBinder, or getLayoutId and getDataBinder will disagree about the same view.
            sKeys.put("layout/gallery_activity_0", R.layout.gallery_activity);
            sKeys.put("layout/gallery_item_0", R.layout.gallery_item);
        }
    }
}
