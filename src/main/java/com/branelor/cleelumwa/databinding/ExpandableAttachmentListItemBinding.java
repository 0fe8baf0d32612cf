/*
 * Declares the views and the bound item of one attachment row and creates the row from its layout.
 * The item field is written only by the subclass setItem, and getItem returns whatever was last
 * set, null before the first call. inflate goes through DataBindingUtil, which creates the
 * concrete binding for the layout id.
 */
package com.branelor.cleelumwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import attachments.AttachmentItem;

import com.branelor.cleelumwa.R;

/**
 * Binding of expandable_attachment_list_item: one attachment of a list, its kind's icon and its name.
 */
public abstract class ExpandableAttachmentListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView attachmentIcon;
    @NonNull
    public final TextView attachmentName;
    @Nullable
    protected AttachmentItem mItem;

    /**
     * localFieldCount tells the base class how many observable values the subclass tracks; the two
     * views arrive already resolved from the layout.
     */
    protected ExpandableAttachmentListItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView attachmentIcon,
            TextView attachmentName) {
        super(bindingComponent, root, localFieldCount);
        this.attachmentIcon = attachmentIcon;
        this.attachmentName = attachmentName;
    }

    public abstract void setItem(@Nullable AttachmentItem item);

    @Nullable
    public AttachmentItem getItem() {
        return mItem;
    }

    @NonNull
    public static ExpandableAttachmentListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.expandable_attachment_list_item, root, attachToRoot);
    }
}
