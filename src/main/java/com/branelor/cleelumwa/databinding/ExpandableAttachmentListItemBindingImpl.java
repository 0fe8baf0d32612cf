/*
 * Fills one attachment row from an AttachmentItem: the name text falls back to the URL, and the
 * icon is chosen from the item type. setItem and invalidateAll mark bits in mDirtyFlags and ask
 * for a rebind; executeBindings later takes and clears those bits under the object lock and writes
 * the views only when some bit is set and the item is non-null.
 */
package com.branelor.cleelumwa.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import attachments.AttachmentItem;

import com.branelor.cleelumwa.R;

public class ExpandableAttachmentListItemBindingImpl extends ExpandableAttachmentListItemBinding {
    /**
     * Views located by id rather than by tag, each keyed to its slot in the bindings array; the
     * icon lands in slot 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bits: 1 item, 2 a full rebind.
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.attachmentIcon, 2);
    }

    public ExpandableAttachmentListItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills 3 slots; slot 1 is the name text found by its layout tag, slot 2 the
        // icon found through sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private ExpandableAttachmentListItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        // Clears the tags that were used to locate these views once they have been found.
        attachmentName.setTag(null);
        ((View) bindings[0]).setTag(null);
        // Lets lookups that start from the root view find this binding.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(AttachmentItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AttachmentItem item = this.mItem;
        // Mask 3 covers both the item bit and the full-rebind bit. With a null item the views keep
        // what they last showed. Example: type "image/png" with an empty file name shows the URL
        // and the gallery icon; type "link" gets the share icon; any other type gets the save
        // icon.
        if ((3L & dirtyFlags) != 0L && item != null) {
            attachmentName.setText(item.getFileName().isEmpty() ? item.getUrl() : item.getFileName());
            attachmentIcon.setImageResource("link".equals(item.getType()) ? android.R.drawable.ic_menu_share
                    : item.getType().startsWith("image/") ? android.R.drawable.ic_menu_gallery : android.R.drawable.ic_menu_save);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
