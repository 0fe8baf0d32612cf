/*
 * Fills the document row from its attachment: file name, creation time and the cancel button's
 * visibility. Each change sets a bit in the dirty flags, and requestRebind schedules
 * executeBindings. executeBindings takes and clears the flags under the lock, then rewrites the
 * views when either bit is set. Bit 1 comes from setAttachment and bit 2 from invalidateAll.
 */
package app.rooms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import attachments.AttachmentItem;

public class MessageDocumentAttachmentListItemBindingImpl extends MessageDocumentAttachmentListItemBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps view ids to slots of the bindings array. The constructor casts slot 0 and slots 2
        // to 6 in the order of the base constructor's arguments.
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.file_name, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.timestamp, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.attachment_cancel_download_button, 4);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.attachment_progress_bar, 5);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.attachment_progress_bar_end, 6);
    }

    public MessageDocumentAttachmentListItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots, so index 6 exists for the last view.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private MessageDocumentAttachmentListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[3], (View) bindings[4], (View) bindings[5], (View) bindings[6]);
        this.mDirtyFlags = -1L;
        // The root is the container view itself.
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // Forces the first executeBindings to write every view.
        invalidateAll();
    }

    @Override
    public void setAttachment(AttachmentItem attachment) {
        this.mAttachment = attachment;
        synchronized (this) {
            // Bit 1 records that the attachment changed. ORing keeps any other pending bit.
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and then cleared under the lock. A setAttachment that arrives
            // while the views are being written sets a new bit and schedules another pass, so the
            // change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AttachmentItem attachment = this.mAttachment;
        // Either bit triggers the writes. Right after construction the flags are 2, so 2 & 3 is
        // nonzero; with no attachment set yet, the texts become null and the cancel button is
        // hidden.
        if ((dirtyFlags & 3) != 0) {
            this.fileName.setText(attachment == null ? null : attachment.getFileName());
            this.timestamp.setText(attachment == null ? null : attachment.getCreatedAt());
            // Shown while the file downloads; the adapter hides it on the user's own messages.
            this.attachmentCancelDownloadButton.setVisibility(attachment != null && attachment.isDownloading() ? View.VISIBLE : View.GONE);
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
            // Bit 2 makes the next executeBindings rewrite all views whatever the attachment bit
            // says.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never ask for a rebind.
        return false;
    }
}
