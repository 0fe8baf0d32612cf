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
    private static final int LAYOUT_LOGINFRAGMENT = 1;
    private static final int LAYOUT_TERMSOFUSEFRAGMENT = 2;
    private static final int LAYOUT_SUBMITASSESSMENTFRAGMENT = 3;


    // Maps layout resource ids to the local codes used by getDataBinder. Each layout needs an entry
    // here, a case in getDataBinder and a key in InnerLayoutIdLookup.
    public static final SparseIntArray layoutIdsByCode;

    static {
        layoutIdsByCode = new SparseIntArray(2);
        layoutIdsByCode.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
        layoutIdsByCode.put(R.layout.terms_of_use_fragment, LAYOUT_TERMSOFUSEFRAGMENT);
        layoutIdsByCode.put(R.layout.submit_assessment_fragment, LAYOUT_SUBMITASSESSMENTFRAGMENT);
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
                case LAYOUT_LOGINFRAGMENT: {
                    if ("layout/login_fragment_0".equals(tag)) {
                        return new app.databinding2.LoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_TERMSOFUSEFRAGMENT: {
                    if ("layout/terms_of_use_fragment_0".equals(tag)) {
                        return new app.databinding2.ArticleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for terms_of_use_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_SUBMITASSESSMENTFRAGMENT: {
                    if ("layout/submit_assessment_fragment_0".equals(tag)) {
                        return new submitbinding.SubmitAssessmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for submit_assessment_fragment is invalid. Received: " + tag);
                }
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
            sKeys = new HashMap<>(2);
            sKeys.put("layout/terms_of_use_fragment_0", R.layout.terms_of_use_fragment);
            sKeys.put("layout/login_fragment_0", R.layout.login_fragment);
            sKeys.put("layout/submit_assessment_fragment_0", R.layout.submit_assessment_fragment);
        }
    }
}
