/*
 * Resolves the four image editor layouts to their binding classes: a resource id is narrowed to a
 * local code from 1 to 4, and that code picks the single tag string the root view must carry.
 * getLayoutId does the reverse lookup, from tag to resource id, through the sKeys table. Unknown
 * layout ids give null and unknown tags give 0. A known layout with a missing or mismatched tag
 * throws. The two static tables must list the same layouts so that both directions agree.
 */
package com.branelor.image_editor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;

import imageeditor.ImageEditorBinding;
import imageeditorbinding.EmptyPositionItemBinding;
import imageeditorbinding.FragmentChooseInputPhotoBinding;
import imageeditorbinding.ImageItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local codes used by getDataBinder.
    public static final SparseIntArray layoutIdsByCode;

    static {
        // The capacity of 4 matches the four entries below; each code must stay above 0 and
        // distinct, and each one needs its own case in getDataBinder.
        layoutIdsByCode = new SparseIntArray(4);
        layoutIdsByCode.put(R.layout.activity_image_editor, 1);
        layoutIdsByCode.put(R.layout.empty_position_item, 2);
        layoutIdsByCode.put(R.layout.fragment_choose_input_photo, 3);
        layoutIdsByCode.put(R.layout.image_item, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call, holding the base adapters' mapper and three module
        // mappers, so these layouts are not resolved by this class.
        List<DataBinderMapper> dependencies = new ArrayList<>(4);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.branelor.core.DataBinderMapperImpl());
        dependencies.add(new com.branelor.core_ui.DataBinderMapperImpl());
        dependencies.add(new com.branelor.theme.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, final int layoutId) {
        // Example: R.layout.fragment_choose_input_photo gives code 3, so only a root tagged
        // "layout/fragment_choose_input_photo_0" yields a FragmentChooseInputPhotoBinding.
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // A known layout with an untagged root is an error rather than a null result,
                // unlike an unknown layout id.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The binding class for case 1 comes from the imageeditor package and is named
                    // ImageEditorBinding, while the tag still uses the layout name
                    // activity_image_editor.
                    if ("layout/activity_image_editor_0".equals(tag)) {
                        return new ImageEditorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image_editor is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/empty_position_item_0".equals(tag)) {
                        return new EmptyPositionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for empty_position_item is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/fragment_choose_input_photo_0".equals(tag)) {
                        return new FragmentChooseInputPhotoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_choose_input_photo is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/image_item_0".equals(tag)) {
                        return new ImageItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for image_item is invalid. Received: " + tag);
                }
            }
        }
        // Falls through here only when the layout id is not one of the four in layoutIdsByCode.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, final int layoutId) {
        // The early return for a null or empty array guarantees that views[0] exists below.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            // Even with a valid tag on the first view, this overload ends by returning null.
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
        // Example: "layout/image_item_0" returns R.layout.image_item, while the bare name
        // "image_item" is not a key and returns 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerLayoutIdLookup {
        // Maps layout tags to layout resource ids.
        public static final HashMap<String, Integer> sKeys;

        static {
            // The keys repeat the tag strings in getDataBinder exactly, so renaming a layout means
            // changing its string in both places.
            sKeys = new HashMap<>(4);
            sKeys.put("layout/activity_image_editor_0", R.layout.activity_image_editor);
            sKeys.put("layout/empty_position_item_0", R.layout.empty_position_item);
            sKeys.put("layout/fragment_choose_input_photo_0", R.layout.fragment_choose_input_photo);
            sKeys.put("layout/image_item_0", R.layout.image_item);
        }
    }
}
