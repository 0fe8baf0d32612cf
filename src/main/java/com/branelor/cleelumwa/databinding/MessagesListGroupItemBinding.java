/*
 * Declares one message group row: title, last message and unread count views plus the bound item
 * and view model. The abstract setters of a subclass store values in protected fields that the
 * getters read back; inflate builds the row from messages_list_group_item with no binding
 * component.
 */
package com.branelor.cleelumwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.messages.list.MessagesListViewModel;
import app.messages.models.MessageItem;

public abstract class MessagesListGroupItemBinding extends ViewDataBinding {
    public final TextView title;
    public final TextView lastMessage;
    public final TextView unreadCount;
    /**
     * Both stay null until the subclass setters run; the subclass attaches a click handler only
     * when both are set.
     */
    protected MessageItem mItem;
    protected MessagesListViewModel mViewModel;

    public MessagesListGroupItemBinding(Object obj, View view, int i, TextView title, TextView lastMessage, TextView unreadCount) {
        super(obj, view, i);
        this.title = title;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public MessageItem getItem() {
        return this.mItem;
    }

    public abstract void setItem(MessageItem item);

    public MessagesListViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(MessagesListViewModel viewModel);

    public static MessagesListGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.branelor.cleelumwa.R.layout.messages_list_group_item, root, attachToRoot, null);
    }
}
