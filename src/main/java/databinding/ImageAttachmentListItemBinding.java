/*
 * Declares the views of a pending photo row, the image and the remove control, and holds the
 * AttachmentItem shown in it. setAttachment is abstract so the implementation can mark the item
 * dirty and load its picture.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import attachments.AttachmentItem;

/**
 * Binding of image_attachment_list_item: a photo waiting in the composer, with the button that removes it.
 */
public abstract class ImageAttachmentListItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final View actionView;
    /**
     * This is read back through getAttachment and written by the implementation's setter.
     */
    protected AttachmentItem mAttachment;

    public ImageAttachmentListItemBinding(Object obj, View view, int i, ImageView image, View actionView) {
        super(obj, view, i);
        this.image = image;
        this.actionView = actionView;
    }

    public AttachmentItem getAttachment() {
        return this.mAttachment;
    }

    public abstract void setAttachment(AttachmentItem attachment);

    public static ImageAttachmentListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.branelor.cleelumwa.R.layout.image_attachment_list_item, root, attachToRoot, null);
    }
}
