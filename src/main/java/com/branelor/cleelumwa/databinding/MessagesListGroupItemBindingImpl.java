/*
 * Fills a message group row from a MessageItem and routes taps on the row to the view model.
 * setItem, setViewModel and invalidateAll each set a bit in mDirtyFlags and request a rebind;
 * executeBindings clears the bits and then rewrites every view from the current item and view
 * model, whichever bit was set. A null item blanks the texts, hides the count and removes the
 * click handler.
 */
package com.branelor.cleelumwa.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.messages.list.MessagesListViewModel;
import app.messages.models.MessageItem;

public class MessagesListGroupItemBindingImpl extends MessagesListGroupItemBinding {

    /**
     * Ids that mapBindings resolves into bindings slots 1 to 3, which the constructor then casts
     * to TextView.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 item, 2 view model, 4 a full rebind; any nonzero value means a bind is pending.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.title, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.last_message, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.unread_count, 3);
    }

    public MessagesListGroupItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    private MessagesListGroupItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // Replaces the initial all-bits value with the full-rebind bit and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void setItem(MessageItem item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(MessagesListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // The bits are discarded without being read, since every view below is rewritten on
            // each pass.
            this.mDirtyFlags = 0L;
        }
        final MessageItem item = this.mItem;
        final MessagesListViewModel viewModel = this.mViewModel;
        this.title.setText(item == null ? null : item.getTitle());
        this.lastMessage.setText(item == null ? null : item.getLastMessage());
        this.unreadCount.setText(item == null ? null : String.valueOf(item.getUnreadCount()));
        // Example: an unread count of 3 shows "3" and makes the view visible; a count of 0 sets
        // "0" but hides the view.
        this.unreadCount.setVisibility(item != null && item.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        // The lambda captures the item and view model of this pass; a later setItem or
        // setViewModel installs a new listener on the next bind, and setting null removes any
        // earlier one.
        getRoot().setOnClickListener(item == null || viewModel == null ? null : v -> viewModel.openThread(item));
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
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
