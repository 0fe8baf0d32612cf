/*
 * Binds an AttachmentItem's file name into the document row. setAttachment stores the item, sets
 * dirty bit 1 and requests a rebind. executeBindings takes and clears the bits, and when bit 1 or
 * the invalidate-all bit 2 is set it writes the name, or clears it for a null item.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import attachments.AttachmentItem;

public class DocumentAttachmentListItemBindingImpl extends DocumentAttachmentListItemBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These views have ids but no expressions, so their slots 2 and 3 match the casts in the
        // constructor.
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.action_button, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.file_name, 3);
    }

    public DocumentAttachmentListItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    private DocumentAttachmentListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root, which is passed on as the item container.
        super(dataBindingComponent, view, 0, (View) bindings[0], (View) bindings[2], (TextView) bindings[3]);
        // This start value is overwritten at once by invalidateAll, which leaves bit 2 so the
        // first pass writes the name.
        this.mDirtyFlags = -1L;
        // The root is the item_container view itself.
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
        // Mask 3 covers bit 1 (item set) and bit 2 (invalidate-all). After invalidateAll the flags
        // are 2, and 2 & 3 = 2, so the name is written.
        if ((dirtyFlags & 3) != 0) {
            this.fileName.setText(attachment == null ? null : attachment.getFileName());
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a reported change never marks anything dirty.
        return false;
    }
}
