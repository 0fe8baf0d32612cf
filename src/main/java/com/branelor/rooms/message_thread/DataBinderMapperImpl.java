/*
 * Maps eight message-thread layouts to their generated binding classes, in the same way as the
 * rooms mapper. layoutIdsByCode turns a resource id into a code from 1 to 8. The root view's tag
 * must equal layout/ followed by the layout name and _0, and then the case builds the binding.
 * getLayoutId answers the reverse lookup from tag to resource id through
 * InnerLayoutIdLookup.sKeys, and collectDependencies adds the base adapters mapper.
 */
package com.branelor.rooms.message_thread;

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
 * Resolves binding classes for the message thread's layouts: its sheets, the report form, the
 * members and the attachments screens.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps resource ids to local codes. An absent id reads back as 0, so the codes start at 1.
     */
    public static final SparseIntArray layoutIdsByCode;

    static {
        layoutIdsByCode = new SparseIntArray(8);
        layoutIdsByCode.put(R.layout.attachment_options_bottom_sheet_dialog, 1);
        layoutIdsByCode.put(R.layout.message_failed_bottom_sheet_dialog, 2);
        layoutIdsByCode.put(R.layout.message_options_bottom_sheet_dialog, 3);
        layoutIdsByCode.put(R.layout.remove_message_flag_bottom_sheet_dialog, 4);
        layoutIdsByCode.put(R.layout.fragment_report_message, 5);
        layoutIdsByCode.put(R.layout.messages_thread_members_fragment, 6);
        layoutIdsByCode.put(R.layout.messages_thread_attachments_fragment, 7);
        layoutIdsByCode.put(R.layout.messages_thread_fragment, 8);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> dependencies = new ArrayList<>(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, final int layoutId) {
        // The lookup is by layout id alone. A view whose layout is not among these eight returns
        // null without its tag being read.
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // Every layout handled here needs a root tag, so an untagged view throws rather than
            // being guessed at.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                // The cases have no braces. Each one ends in a return or a throw, so none falls
                // through into the next.
                case 1:
                    if ("layout/attachment_options_bottom_sheet_dialog_0".equals(tag)) {
                        return new app.rooms.databinding.AttachmentOptionsBottomSheetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for attachment_options_bottom_sheet_dialog is invalid. Received: " + tag);
                case 2:
                    if ("layout/message_failed_bottom_sheet_dialog_0".equals(tag)) {
                        return new app.rooms.databinding.MessageFailedBottomSheetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_failed_bottom_sheet_dialog is invalid. Received: " + tag);
                case 3:
                    if ("layout/message_options_bottom_sheet_dialog_0".equals(tag)) {
                        return new app.rooms.databinding.MessageOptionsBottomSheetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for message_options_bottom_sheet_dialog is invalid. Received: " + tag);
                case 4:
                    if ("layout/remove_message_flag_bottom_sheet_dialog_0".equals(tag)) {
                        return new app.rooms.databinding.RemoveMessageFlagBottomSheetDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for remove_message_flag_bottom_sheet_dialog is invalid. Received: " + tag);
                case 5:
                    if ("layout/fragment_report_message_0".equals(tag)) {
                        // fragment_report_message is built as ReportMessageBindingImpl, and only
                        // for the exact tag layout/fragment_report_message_0.
                        return new app.rooms.databinding.ReportMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_report_message is invalid. Received: " + tag);
                case 6:
                    if ("layout/messages_thread_members_fragment_0".equals(tag)) {
                        return new databinding.MessagesThreadMembersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messages_thread_members_fragment is invalid. Received: " + tag);
                case 7:
                    if ("layout/messages_thread_attachments_fragment_0".equals(tag)) {
                        // messages_thread_attachments_fragment is built as
                        // ToolbarRecyclerBindingImpl. The pairing comes from the case code, not
                        // from the names.
                        return new app.rooms.databinding.ToolbarRecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messages_thread_attachments_fragment is invalid. Received: " + tag);
                case 8:
                    if ("layout/messages_thread_fragment_0".equals(tag)) {
                        // The thread screen is built as ThreadBinding itself, constructed with the
                        // same component and view arguments as the other cases.
                        return new app.rooms.databinding.ThreadBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messages_thread_fragment is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, final int layoutId) {
        // Layouts with several root views are not handled, so this overload always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag missing from sKeys gives 0, as a null tag does.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys;

        static {
            // Must hold the same eight layouts as layoutIdsByCode, each keyed by the tag its root
            // view carries.
            sKeys = new HashMap<>(8);
            sKeys.put("layout/attachment_options_bottom_sheet_dialog_0", R.layout.attachment_options_bottom_sheet_dialog);
            sKeys.put("layout/message_failed_bottom_sheet_dialog_0", R.layout.message_failed_bottom_sheet_dialog);
            sKeys.put("layout/message_options_bottom_sheet_dialog_0", R.layout.message_options_bottom_sheet_dialog);
            sKeys.put("layout/remove_message_flag_bottom_sheet_dialog_0", R.layout.remove_message_flag_bottom_sheet_dialog);
            sKeys.put("layout/fragment_report_message_0", R.layout.fragment_report_message);
            sKeys.put("layout/messages_thread_members_fragment_0", R.layout.messages_thread_members_fragment);
            sKeys.put("layout/messages_thread_attachments_fragment_0", R.layout.messages_thread_attachments_fragment);
            sKeys.put("layout/messages_thread_fragment_0", R.layout.messages_thread_fragment);
        }
    }
}
