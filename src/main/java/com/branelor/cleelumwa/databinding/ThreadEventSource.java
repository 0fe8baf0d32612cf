/*
 * Fills an event row from a ThreadEvent and shows or hides its details block from the expanded
 * flag. The three setters each set one bit in mDirtyFlags (1 event, 2 view model, 4 expanded) and
 * request a rebind; executeBindings takes and clears the bits under the object lock and writes
 * only the views whose bit is set. The calendar and share buttons get their click listeners once
 * in the constructor, each built with this binding as host and its own action number.
 */
package com.branelor.cleelumwa.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.model.ThreadEvent;
import app.events.ui.EventsViewModel;
import app.ui.events.EventClickListener;

import com.branelor.cleelumwa.R;

public class ThreadEventSource extends ThreadEventHandler implements EventClickListener.EventDispatchHost {

    public long mDirtyFlags;

    public ThreadEventSource(DataBindingComponent dataBindingComponent, View view) {
        // With no id map, each of the 9 slots is found by its layout tag: title in slot 1 through
        // share in slot 8.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, null));
    }

    private ThreadEventSource(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (Button) bindings[7], (Button) bindings[8]);
        this.mDirtyFlags = -1L;
        view.setTag(R.id.dataBinding, this);
        // 1: add to the device calendar, 2: share.
        this.addToCalendar.setOnClickListener(new EventClickListener(this, 1));
        this.share.setOnClickListener(new EventClickListener(this, 2));
        // Sets all three bits so the first bind fills the texts and applies the expanded state.
        invalidateAll();
    }

    @Override
    public void setItem(ThreadEvent threadEvent) {
        this.event = threadEvent;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(EventsViewModel eventsViewModel) {
        this.viewModel = eventsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        requestRebind();
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ThreadEvent event = this.event;
        // A full rebind includes this bit too. With a null event the texts keep their previous
        // content.
        if ((dirtyFlags & 1) != 0 && event != null) {
            this.title.setText(event.title);
            // The end day follows the start day only when it differs.
            this.dateText.setText(event.from.equals(event.to) ? event.from : event.from + " -> " + event.to);
            // An all-day event shows the all_day string in place of its time text.
            this.timeText.setText(event.allDay ? this.timeText.getResources().getString(R.string.all_day) : event.timeText);
            this.location.setText(event.location);
            // Location and description must be non-null, since length() is called on each; an
            // empty string hides its view.
            this.location.setVisibility(event.location.length() > 0 ? View.VISIBLE : View.GONE);
            this.description.setText(event.description);
            this.description.setVisibility(event.description.length() > 0 ? View.VISIBLE : View.GONE);
        }
        // Checked apart from the event bit, so toggling expanded changes only the details block.
        if ((dirtyFlags & 4) != 0) {
            this.details.setVisibility(this.expanded ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 7L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
