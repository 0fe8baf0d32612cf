/*
 * Base binding for a message's photo row. It exposes the row's views as final fields and holds one
 * variable, the attachment, which the subclass loads into the image and time. inflate builds the
 * layout and returns the binding created for it.
 */
package app.rooms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

import attachments.AttachmentItem;

/**
 * Binding of message_image_attachment_list_item: a photo of a sent message, its loading indicator, time and download cancel button.
 */
public abstract class MessageImageAttachmentListItemBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ImageView attachmentImage;
    public final View contentLayout;
    public final TextView timestamp;
    public final View attachmentCancelDownloadButton;
    public final View loadingView;
    /**
     * Holds the last value given to setAttachment, which the subclass reads when it rebinds.
     */
    protected AttachmentItem mAttachment;

    /**
     * The view arguments must match, in order, the casts in the subclass's private constructor.
     */
    public MessageImageAttachmentListItemBinding(Object obj, View view, int i, ConstraintLayout container, ImageView attachmentImage, View contentLayout, TextView timestamp, View attachmentCancelDownloadButton, View loadingView) {
        super(obj, view, i);
        this.container = container;
        this.attachmentImage = attachmentImage;
        this.contentLayout = contentLayout;
        this.timestamp = timestamp;
        this.attachmentCancelDownloadButton = attachmentCancelDownloadButton;
        this.loadingView = loadingView;
    }

    public AttachmentItem getAttachment() {
        return this.mAttachment;
    }

    /**
     * The shown implementation stores the value and schedules a rebind rather than loading the
     * image at once.
     */
    public abstract void setAttachment(AttachmentItem attachment);

    public static MessageImageAttachmentListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // A null component uses the default binding component.
        return ViewDataBinding.inflateInternal(inflater, com.branelor.cleelumwa.R.layout.message_image_attachment_list_item, root, attachToRoot, null);
    }
}
