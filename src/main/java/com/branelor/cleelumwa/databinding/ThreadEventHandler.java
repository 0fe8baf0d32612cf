/*
 * Declares the views of one event row and the event, view model and expanded flag they show. The
 * fields are public and written by the abstract setters, which the subclass implements to store
 * the value and schedule a rebind; the getters return them, null before the first set. bind
 * attaches a binding to an already inflated events_list_item view instead of inflating a new one.
 */
package com.branelor.cleelumwa.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.common.model.ThreadEvent;
import app.events.ui.EventsViewModel;

import com.branelor.cleelumwa.R;

/**
 * Binding of events_list_item: one event, its details shown while it is expanded.
 */
public abstract class ThreadEventHandler extends ViewDataBinding {
    public final TextView title;
    public final TextView dateText;
    public final TextView timeText;
    public final LinearLayout details;
    public final TextView location;
    public final TextView description;
    public final Button addToCalendar;
    public final Button share;
    public ThreadEvent event;
    public EventsViewModel viewModel;
    /**
     * Controls whether the details block is shown; it defaults to false, so a row is collapsed
     * after its first bind.
     */
    public boolean expanded;

    public ThreadEventHandler(Object obj, View view, int i, TextView title, TextView dateText, TextView timeText, LinearLayout details, TextView location, TextView description, Button addToCalendar, Button share) {
        super(obj, view, i);
        this.title = title;
        this.dateText = dateText;
        this.timeText = timeText;
        this.details = details;
        this.location = location;
        this.description = description;
        this.addToCalendar = addToCalendar;
        this.share = share;
    }

    public abstract void setItem(ThreadEvent threadEvent);

    public ThreadEvent getItem() {
        return event;
    }

    public abstract void setViewModel(EventsViewModel eventsViewModel);

    public EventsViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setExpanded(boolean expanded);

    public static ThreadEventHandler bind(View view) {
        return (ThreadEventHandler) ViewDataBinding.bind(null, view, R.layout.events_list_item);
    }
}
