/*
 * Declares the views of a pending document row: its container, the remove button and the file name
 * text. It also holds the AttachmentItem bound to them. setAttachment is abstract so the
 * implementation can mark the item dirty and rebind, and inflate builds the row through the data
 * binding library.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import attachments.AttachmentItem;

/**
 * Binding of document_attachment_list_item: a document waiting in the composer, its name and the button that removes it.
 */
public abstract class DocumentAttachmentListItemBinding extends ViewDataBinding {
    public final View itemContainer;
    public final View actionButton;
    public final TextView fileName;
    protected AttachmentItem mAttachment;

    public DocumentAttachmentListItemBinding(Object obj, View view, int i, View itemContainer, View actionButton, TextView fileName) {
        super(obj, view, i);
        this.itemContainer = itemContainer;
        this.actionButton = actionButton;
        this.fileName = fileName;
    }

    public AttachmentItem getAttachment() {
        return this.mAttachment;
    }

    /**
     * Implementations store the item and schedule a rebind that refreshes the file name.
     */
    public abstract void setAttachment(AttachmentItem attachment);

    public static DocumentAttachmentListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.branelor.cleelumwa.R.layout.document_attachment_list_item, root, attachToRoot, null);
    }
}
