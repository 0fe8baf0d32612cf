package com.branelor.cleelumwa;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves binding classes for the app module's layouts; the feature modules' layouts are left to the
 * mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local codes used by getDataBinder. Each layout needs an entry
    // here, a case in getDataBinder and a key in InnerLayoutIdLookup.
    public static final SparseIntArray layoutIdsByCode;

    static {
        layoutIdsByCode = new SparseIntArray(0);
        layoutIdsByCode.put(R.layout.news_fragment, 101);
        layoutIdsByCode.put(R.layout.news_list_item, 102);
        layoutIdsByCode.put(R.layout.news_detail_dialog_fragment, 103);
        layoutIdsByCode.put(R.layout.webview_fragment, 104);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> dependencies = new ArrayList<>(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, final int layoutId) {
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
            case 101:
                if ("layout/news_fragment_0".equals(tag)) return new newsbinding.NewsBindingImpl(component, view);
                throw new IllegalArgumentException("The tag for news_fragment is invalid. Received: " + tag);
            case 102:
                if ("layout/news_list_item_0".equals(tag)) return new newsbinding.NewsItemBindingImpl(component, view);
                throw new IllegalArgumentException("The tag for news_list_item is invalid. Received: " + tag);
            case 103:
                if ("layout/news_detail_dialog_fragment_0".equals(tag)) return new newsbinding.NewsDetailsBindingImpl(component, view);
                throw new IllegalArgumentException("The tag for news_detail_dialog_fragment is invalid. Received: " + tag);
            case 104:
                if ("layout/webview_fragment_0".equals(tag)) return new uibinding.WebviewFragmentBindingImpl(component, view);
                throw new IllegalArgumentException("The tag for webview_fragment is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, final int layoutId) {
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
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerLayoutIdLookup {
        // Maps layout tags ("layout/<name>_0") to layout resource ids.
        public static final HashMap<String, Integer> sKeys;

        static {
            sKeys = new HashMap<>(0);
            sKeys.put("layout/news_fragment_0", R.layout.news_fragment);
            sKeys.put("layout/news_list_item_0", R.layout.news_list_item);
            sKeys.put("layout/news_detail_dialog_fragment_0", R.layout.news_detail_dialog_fragment);
            sKeys.put("layout/webview_fragment_0", R.layout.webview_fragment);
        }
    }
}
