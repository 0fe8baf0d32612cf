/*
 * Turns a layout resource id into a small local code and, if the view's tag names that layout's
 * expected variant, builds the matching binding implementation. getLayoutId goes the other way,
 * from a tag string to a layout resource id, through a holder class that is loaded on first use. A
 * tagless view throws RuntimeException. A tag that doesn't match its layout throws
 * IllegalArgumentException. A layout id outside the seven known ones gives null, and an unknown
 * tag gives 0.
 */
package com.branelor.app.submit_assignment;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;

import java.util.HashMap;

/**
 * Resolves the binding classes of the assignment screens' layouts (view and submit an assignment,
 * its attachment dialogs, its submission history); other layouts are left to the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The local codes are only switch keys in getDataBinder. Each must stay above 0, because
     * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as "not one of
     * these layouts".
     */
    private static final int LAYOUT_VIEWASSIGNMENTFRAGMENT = 1;
    private static final int LAYOUT_SUBMITASSIGNMENTFRAGMENT = 2;
    private static final int LAYOUT_INFODIALOG = 3;
    private static final int LAYOUT_INSERTLINKDIALOGFRAGMENT = 4;
    private static final int LAYOUT_GOOGLEDRIVELINKDIALOGFRAGMENT = 5;
    private static final int LAYOUT_ITEMSUBMISSIONHISTORY = 7;
    private static final int LAYOUT_EXPANDABLEATTACHMENTLISTITEM = 8;

    /**
     * Keyed by R.layout id, valued by local code; the capacity of 7 matches the seven entries put
     * in the static block.
     */
    public static final SparseIntArray layoutIdsByCode = new SparseIntArray(7);

    static {
        layoutIdsByCode.put(R.layout.view_assignment_fragment, LAYOUT_VIEWASSIGNMENTFRAGMENT);
        layoutIdsByCode.put(R.layout.info_dialog, LAYOUT_INFODIALOG);
        layoutIdsByCode.put(R.layout.insert_link_dialog_fragment, LAYOUT_INSERTLINKDIALOGFRAGMENT);
        layoutIdsByCode.put(R.layout.google_drive_link_dialog_fragment, LAYOUT_GOOGLEDRIVELINKDIALOGFRAGMENT);
        layoutIdsByCode.put(R.layout.submit_assignment_fragment, LAYOUT_SUBMITASSIGNMENTFRAGMENT);
        layoutIdsByCode.put(R.layout.item_submission_history, LAYOUT_ITEMSUBMISSIONHISTORY);
        layoutIdsByCode.put(R.layout.expandable_attachment_list_item, LAYOUT_EXPANDABLEATTACHMENTLISTITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, a view inflated from R.layout.info_dialog maps to 3 and reaches the
        // LAYOUT_INFODIALOG case; any other layout id maps to 0, skips the switch and ends in the
        // null return.
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            // The null check comes first so that each case can compare its one accepted string
            // with equals, and a tagless view gets its own message.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case returns a new binding for its exact "layout/<name>_0" tag and throws with
            // the received tag otherwise, so no case falls through to the next.
            switch (localizedLayoutId) {
                case LAYOUT_VIEWASSIGNMENTFRAGMENT: {
                    if ("layout/view_assignment_fragment_0".equals(tag)) {
                        return new com.branelor.cleelumwa.databinding.ViewAssignmentFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_assignment_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_INFODIALOG: {
                    if ("layout/info_dialog_0".equals(tag)) {
                        return new assignmentsbinding.InfoDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for info_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_INSERTLINKDIALOGFRAGMENT: {
                    if ("layout/insert_link_dialog_fragment_0".equals(tag)) {
                        return new databinding.InsertLinkDialogFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for insert_link_dialog_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_GOOGLEDRIVELINKDIALOGFRAGMENT: {
                    if ("layout/google_drive_link_dialog_fragment_0".equals(tag)) {
                        return new databinding.GoogleDriveLinkDialogFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for google_drive_link_dialog_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_SUBMITASSIGNMENTFRAGMENT: {
                    if ("layout/submit_assignment_fragment_0".equals(tag)) {
                        return new submissionbinding.SubmitAssignmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for submit_assignment_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSUBMISSIONHISTORY: {
                    if ("layout/item_submission_history_0".equals(tag)) {
                        return new historybinding.ItemSubmissionHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_submission_history is invalid. Received: " + tag);
                }
                case LAYOUT_EXPANDABLEATTACHMENTLISTITEM: {
                    if ("layout/expandable_attachment_list_item_0".equals(tag)) {
                        return new com.branelor.cleelumwa.databinding.ExpandableAttachmentListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for expandable_attachment_list_item is invalid. Received: " + tag);
                }
            }
        }
        // No exception for an unknown layout id; the caller only gets null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Both branches return null, so none of these layouts is ever resolved from an array of
        // root views.
        if (views == null || views.length == 0) {
            return null;
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag that is not in the table.
        if (tag == null) {
            return 0;
        }
        // The first call here loads InnerLayoutIdLookup and fills sKeys. For example,
        // "layout/info_dialog_0" gives R.layout.info_dialog. The null check below keeps an unknown
        // tag from being unboxed.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * The JVM initialises this nested class only when sKeys is first read, so the map is built on
     * the first getLayoutId call with a non-null tag. Its keys must match the tag strings in the
     * getDataBinder switch, or a layout found here would be rejected there.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(7);

        static {
            sKeys.put("layout/view_assignment_fragment_0", R.layout.view_assignment_fragment);
            sKeys.put("layout/info_dialog_0", R.layout.info_dialog);
            sKeys.put("layout/insert_link_dialog_fragment_0", R.layout.insert_link_dialog_fragment);
            sKeys.put("layout/google_drive_link_dialog_fragment_0", R.layout.google_drive_link_dialog_fragment);
            sKeys.put("layout/submit_assignment_fragment_0", R.layout.submit_assignment_fragment);
            sKeys.put("layout/item_submission_history_0", R.layout.item_submission_history);
            sKeys.put("layout/expandable_attachment_list_item_0", R.layout.expandable_attachment_list_item);
        }
    }
}
