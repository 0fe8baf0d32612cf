/*
 * Maps eleven class-screen layouts to their generated ViewDataBinding classes for the data binding
 * library. getDataBinder turns a layout resource id into a local code through layoutIdsByCode,
 * checks the root view's tag against the one layout tag expected for that code, and constructs the
 * matching binding. getLayoutId works in the other direction, from tag to resource id, through
 * InnerLayoutIdLookup. Both tables and the switch must list the same layouts. collectDependencies
 * adds the base adapters mapper.
 */
package com.branelor.rooms;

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
 * Resolves binding classes for the rooms layouts of the class screens: the class section menu, class
 * info, the class stream and the classwork list.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local codes used by getDataBinder.
    public static final SparseIntArray layoutIdsByCode;

    static {
        // Sized for the eleven entries. Codes start at 1 because SparseIntArray.get returns 0 for
        // an absent key, and getDataBinder reads 0 as a layout this mapper does not handle.
        layoutIdsByCode = new SparseIntArray(11);
        layoutIdsByCode.put(R.layout.class_section_menu_fragment, 1);
        layoutIdsByCode.put(R.layout.class_section_menu_item, 2);
        layoutIdsByCode.put(R.layout.class_info_fragment, 3);
        layoutIdsByCode.put(R.layout.teacher_list_item, 4);
        layoutIdsByCode.put(R.layout.streams_fragment, 5);
        layoutIdsByCode.put(R.layout.stream_announcement_item, 6);
        layoutIdsByCode.put(R.layout.stream_assignment_item, 7);
        layoutIdsByCode.put(R.layout.stream_assessment_item, 8);
        layoutIdsByCode.put(R.layout.classwork_list_fragment, 9);
        layoutIdsByCode.put(R.layout.assessment_list_item, 10);
        layoutIdsByCode.put(R.layout.assignment_list_item, 11);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> dependencies = new ArrayList<>(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, final int layoutId) {
        // A layout id missing from the table gives 0, skips the switch and ends in a null return.
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The root tag is the only check that the view came from the expected layout, so an
            // untagged view fails at once instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // Only the exact tag layout/class_section_menu_fragment_0 is accepted. Any
                    // other tag on a view of this layout throws, and the message names the tag
                    // received.
                    if ("layout/class_section_menu_fragment_0".equals(tag)) {
                        return new sectionmenubinding.ClassSectionMenuFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for class_section_menu_fragment is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/class_section_menu_item_0".equals(tag)) {
                        return new sectionmenubinding.ClassSectionMenuItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for class_section_menu_item is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/class_info_fragment_0".equals(tag)) {
                        // The binding class for each code is fixed in this switch and does not
                        // always share the layout's name. Changing a layout's binding class means
                        // editing its case here.
                        return new bindings.ClassInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for class_info_fragment is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/teacher_list_item_0".equals(tag)) {
                        return new databinding.TeacherListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for teacher_list_item is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/streams_fragment_0".equals(tag)) {
                        return new app.assessment.binding.StreamsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for streams_fragment is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/stream_announcement_item_0".equals(tag)) {
                        // stream_announcement_item is built as ItemAttachmentBindingImpl. The
                        // pairing comes from the case code, not from matching names.
                        return new app.assessment.binding.ItemAttachmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stream_announcement_item is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/stream_assignment_item_0".equals(tag)) {
                        return new app.assessment.binding.AssessmentItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stream_assignment_item is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/stream_assessment_item_0".equals(tag)) {
                        // stream_assessment_item is built as SubmissionItemBindingImpl, again
                        // paired by code.
                        return new app.assessment.binding.SubmissionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stream_assessment_item is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/classwork_list_fragment_0".equals(tag)) {
                        return new app.ui.bindings.AssessmentListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for classwork_list_fragment is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/assessment_list_item_0".equals(tag)) {
                        return new app.ui.bindings.AssessmentItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for assessment_list_item is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/assignment_list_item_0".equals(tag)) {
                        return new app.ui.bindings.AssignmentItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for assignment_list_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids that layoutIdsByCode does not contain.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, final int layoutId) {
        // Layouts with several root views are not handled. Every call of this overload returns
        // null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same value an unknown tag gives.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerLayoutIdLookup {
        // Maps layout tags to layout resource ids.
        public static final HashMap<String, Integer> sKeys;

        static {
            // The keys are the root tags that getDataBinder checks. Adding a layout means adding
            // it here, to layoutIdsByCode and as a case in the switch.
            sKeys = new HashMap<>(11);
            sKeys.put("layout/class_section_menu_fragment_0", R.layout.class_section_menu_fragment);
            sKeys.put("layout/class_section_menu_item_0", R.layout.class_section_menu_item);
            sKeys.put("layout/class_info_fragment_0", R.layout.class_info_fragment);
            sKeys.put("layout/teacher_list_item_0", R.layout.teacher_list_item);
            sKeys.put("layout/streams_fragment_0", R.layout.streams_fragment);
            sKeys.put("layout/stream_announcement_item_0", R.layout.stream_announcement_item);
            sKeys.put("layout/stream_assignment_item_0", R.layout.stream_assignment_item);
            sKeys.put("layout/stream_assessment_item_0", R.layout.stream_assessment_item);
            sKeys.put("layout/classwork_list_fragment_0", R.layout.classwork_list_fragment);
            sKeys.put("layout/assessment_list_item_0", R.layout.assessment_list_item);
            sKeys.put("layout/assignment_list_item_0", R.layout.assignment_list_item);
        }
    }
}
