/*
 * Maps the six document screen and dialog layouts to their binding classes and maps root view tags
 * back to layout ids. getDataBinder translates a resource id through layoutIdsByCode into a code
 * from 1 to 6. It then checks the root's tag against the one string for that layout before it
 * constructs the binding. getLayoutId answers the reverse question from the sKeys table. Binding
 * class names do not follow the layout names, so the switch is the only place that links each
 * layout to its class.
 */
package com.branelor.materials.documents.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;

import app.documents.binding.DocumentDownloadDialogBindingImpl;
import app.documents.binding.DocumentItemBindingImpl;
import app.documents.binding.DocumentViewerBindingImpl;
import app.documents.binding.DocumentsFragmentBindingImpl;
import app.documents.binding.DocumentsInteractionDialogBinding;
import app.documents.binding.FolderItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local codes used by getDataBinder.
    public static final SparseIntArray layoutIdsByCode;

    static {
        // Codes 1 to 6 follow the alphabetical order of the layout names, and a new layout needs a
        // distinct code above 0 added both here and as a switch case.
        layoutIdsByCode = new SparseIntArray(6);
        layoutIdsByCode.put(R.layout.documents_detail_fragment, 1);
        layoutIdsByCode.put(R.layout.documents_download_dialog_fragment, 2);
        layoutIdsByCode.put(R.layout.documents_file_item, 3);
        layoutIdsByCode.put(R.layout.documents_folder_item, 4);
        layoutIdsByCode.put(R.layout.documents_fragment, 5);
        layoutIdsByCode.put(R.layout.documents_interaction_dialog, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The library and module mappers this one named are one app here: its layouts sit beside
        // the app's, so only the base adapters' mapper is added.
        List<DataBinderMapper> dependencies = new ArrayList<>(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // A new list is returned on every call, so a caller that changes it does not affect later
        // calls.
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, final int layoutId) {
        // SparseIntArray.get yields 0 for an id not listed above, which skips the tag check and
        // returns null.
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // An untagged root for a known layout is treated as a hard error, not as "not
                // found".
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // Example: R.layout.documents_detail_fragment gives code 1, and a root tagged
                    // "layout/documents_detail_fragment_0" produces a DocumentViewerBindingImpl,
                    // whose class name differs from the layout name.
                    if ("layout/documents_detail_fragment_0".equals(tag)) {
                        return new DocumentViewerBindingImpl(component, view);
                    }
                    // The message includes the received tag, so a root that was inflated from a
                    // different layout shows up in the exception text.
                    throw new IllegalArgumentException("The tag for documents_detail_fragment is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/documents_download_dialog_fragment_0".equals(tag)) {
                        return new DocumentDownloadDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_download_dialog_fragment is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/documents_file_item_0".equals(tag)) {
                        return new DocumentItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_file_item is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/documents_folder_item_0".equals(tag)) {
                        return new FolderItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_folder_item is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/documents_fragment_0".equals(tag)) {
                        return new DocumentsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_fragment is invalid. Received: " + tag);
                }
                case 6: {
                    // Case 6 builds DocumentsInteractionDialogBinding directly, while the other
                    // five cases construct classes whose names end in Impl.
                    if ("layout/documents_interaction_dialog_0".equals(tag)) {
                        return new DocumentsInteractionDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for documents_interaction_dialog is invalid. Received: " + tag);
                }
            }
        }
        // Only layout ids that are not in layoutIdsByCode reach this line, because each known code
        // either returns or throws inside its case.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, final int layoutId) {
        // A null or empty array returns null before views[0] is read, which avoids an index error.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first root's tag is checked; whenever this overload does not throw, its
            // result is null.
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
        // Example: "layout/documents_folder_item_0" returns R.layout.documents_folder_item; a null
        // tag never reaches this lookup and returns 0 above.
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerLayoutIdLookup {
        // Maps layout tags to layout resource ids.
        public static final HashMap<String, Integer> sKeys;

        static {
            // These six keys must equal the tag strings compared in getDataBinder, so the mapping
            // from tag to id and from id to binding stays consistent.
            sKeys = new HashMap<>(6);
            sKeys.put("layout/documents_detail_fragment_0", R.layout.documents_detail_fragment);
            sKeys.put("layout/documents_download_dialog_fragment_0", R.layout.documents_download_dialog_fragment);
            sKeys.put("layout/documents_file_item_0", R.layout.documents_file_item);
            sKeys.put("layout/documents_folder_item_0", R.layout.documents_folder_item);
            sKeys.put("layout/documents_fragment_0", R.layout.documents_fragment);
            sKeys.put("layout/documents_interaction_dialog_0", R.layout.documents_interaction_dialog);
        }
    }
}
