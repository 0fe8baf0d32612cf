/*
 * Fills the photo row from its attachment: the image, loaded from the attachment's URL with Glide,
 * and the creation time. setAttachment sets dirty bit 1 and invalidateAll sets bit 2; both call
 * requestRebind. executeBindings takes and clears the flags under the lock and updates the views
 * when either bit is set. The remaining views are exposed for other code to drive.
 */
package app.rooms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import attachments.AttachmentItem;

import com.bumptech.glide.Glide;

public class MessageImageAttachmentListItemBindingImpl extends MessageImageAttachmentListItemBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps view ids to slots 2 to 6, the order in which the private constructor casts them;
        // slot 0 is the root container.
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.attachment_image, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.content_layout, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.timestamp, 4);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.attachment_cancel_download_button, 5);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.loading_view, 6);
    }

    public MessageImageAttachmentListItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots, so index 6 exists.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private MessageImageAttachmentListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[2], (View) bindings[3], (TextView) bindings[4], (View) bindings[5], (View) bindings[6]);
        this.mDirtyFlags = -1L;
        // The root is the container view itself.
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // Makes the first pass write the image and time.
        invalidateAll();
    }

    @Override
    public void setAttachment(AttachmentItem attachment) {
        this.mAttachment = attachment;
        synchronized (this) {
            // Bit 1 records that the attachment changed. ORing keeps a pending full-rebind bit.
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied then cleared, so a new setAttachment during the load sets a bit
            // again and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AttachmentItem attachment = this.mAttachment;
        // Either bit triggers the update. After construction the flags are 2, so a row with no
        // attachment yet gets a cleared image and empty time.
        if ((dirtyFlags & 3) != 0) {
            String url = attachment == null ? null : attachment.getUrl();
            // A null or empty URL takes the else branch instead of starting a load.
            if (url != null && !url.isEmpty()) {
                // Glide ties the request to the view, so a later load into the same view replaces
                // this one.
                Glide.with(this.attachmentImage).load(url).into(this.attachmentImage);
            } else {
                // Clearing the drawable keeps a binding given an attachment without a URL from
                // showing the previous attachment's image.
                this.attachmentImage.setImageDrawable(null);
            }
            this.timestamp.setText(attachment == null ? null : attachment.getCreatedAt());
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
            // Bit 2 forces the next pass to reload the image and rewrite the time.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }
}
