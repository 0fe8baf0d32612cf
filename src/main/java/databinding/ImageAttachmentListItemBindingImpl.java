/*
 * Loads an attachment's picture into the photo row. setAttachment stores the item, sets bit 1 and
 * requests a rebind. executeBindings clears the bits and, when bit 1 or the invalidate-all bit 2
 * is set, loads the item's URL with Glide or clears the image.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import attachments.AttachmentItem;

import com.bumptech.glide.Glide;

public class ImageAttachmentListItemBindingImpl extends ImageAttachmentListItemBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.image, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.action_view, 2);
    }

    public ImageAttachmentListItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private ImageAttachmentListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The root sits in slot 0 and is not kept; the image and the control come from the id
        // slots 1 and 2.
        super(dataBindingComponent, view, 0, (ImageView) bindings[1], (View) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setAttachment(AttachmentItem attachment) {
        this.mAttachment = attachment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AttachmentItem attachment = this.mAttachment;
        if ((dirtyFlags & 3) != 0) {
            String url = attachment == null ? null : attachment.getUrl();
            // A null item, a null URL and an empty URL all clear the image, so the row shows no
            // picture instead of the drawable it last held.
            if (url != null && !url.isEmpty()) {
                // Glide ties the request to the view's host lifecycle, and loading into the view
                // replaces that view's earlier request.
                Glide.with(this.image).load(url).into(this.image);
            } else {
                this.image.setImageDrawable(null);
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 makes the first pass run even before an attachment is set, in which case it
            // clears the image.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
