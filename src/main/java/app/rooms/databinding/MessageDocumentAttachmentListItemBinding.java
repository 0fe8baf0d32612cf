/*
 * Base binding for a message's document row. It exposes the row's views as final fields and holds
 * one variable, the attachment, which the subclass turns into text and visibility. inflate builds
 * the layout and returns the binding created for it, so callers get the views and the setter
 * without looking up views themselves.
 */
package app.rooms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

import attachments.AttachmentItem;

/**
 * Binding of message_document_attachment_list_item: a document of a sent message, its name, time, download progress and cancel button.
 */
public abstract class MessageDocumentAttachmentListItemBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final TextView fileName;
    public final TextView timestamp;
    public final View attachmentCancelDownloadButton;
    public final View attachmentProgressBar;
    public final View attachmentProgressBarEnd;
    /**
     * Holds the last value given to setAttachment; the subclass reads it each time it rebinds.
     */
    protected AttachmentItem mAttachment;

    /**
     * The view arguments must come in the same order as the casts in the subclass's private
     * constructor.
     */
    public MessageDocumentAttachmentListItemBinding(Object obj, View view, int i, ConstraintLayout container, TextView fileName, TextView timestamp, View attachmentCancelDownloadButton, View attachmentProgressBar, View attachmentProgressBarEnd) {
        super(obj, view, i);
        this.container = container;
        this.fileName = fileName;
        this.timestamp = timestamp;
        this.attachmentCancelDownloadButton = attachmentCancelDownloadButton;
        this.attachmentProgressBar = attachmentProgressBar;
        this.attachmentProgressBarEnd = attachmentProgressBarEnd;
    }

    public AttachmentItem getAttachment() {
        return this.mAttachment;
    }

    /**
     * The shown implementation stores the value and schedules a rebind instead of writing the
     * views at once.
     */
    public abstract void setAttachment(AttachmentItem attachment);

    public static MessageDocumentAttachmentListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // A null component uses the default binding component; root and attachToRoot keep
        // LayoutInflater's meaning.
        return ViewDataBinding.inflateInternal(inflater, com.branelor.cleelumwa.R.layout.message_document_attachment_list_item, root, attachToRoot, null);
    }
}
