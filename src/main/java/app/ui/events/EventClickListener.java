/*
 * Turns a click on a thread event into a view-model update. The host must be a ThreadEventSource,
 * which supplies both the event and the view model. type picks which of three view-model values
 * receives the event: selected event (1), event click (2) or event detail (3). Any other type, or
 * a host whose view model is null, does nothing.
 */
package app.ui.events;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import java.util.Objects;

import app.events.ui.EventsViewModel;

import com.branelor.cleelumwa.databinding.ThreadEventHandler;

import com.branelor.cleelumwa.databinding.ThreadEventSource;

import app.common.model.ThreadEvent;

public final class EventClickListener implements View.OnClickListener {
    public final EventDispatchHost host;
    public final int type;

    /**
     * An empty marker type; onClick relies on the object also being a ThreadEventSource.
     */
    public interface EventDispatchHost {
    }

    public EventClickListener(EventDispatchHost eventDispatchHost, int i) {
        this.host = eventDispatchHost;
        this.type = i;
    }

    @Override
    public void onClick(View view) {
        EventDispatchHost host = this.host;
        int type = this.type;
        // A host that is not a ThreadEventSource throws ClassCastException; a null host passes the
        // cast and then fails in requireNonNull.
        ThreadEventHandler handler = (ThreadEventSource) host;
        Objects.requireNonNull(handler);

        // type tells which of the three event actions was clicked
        if (type == 1) {
            ThreadEvent threadEvent = handler.event;
            EventsViewModel eventsViewModel = handler.viewModel;
            if (eventsViewModel != null) {
                Objects.requireNonNull(eventsViewModel);
                // A null event throws NullPointerException here, before any view-model value is
                // changed.
                Intrinsics.checkNotNullParameter(threadEvent, "event");
                eventsViewModel.getSelectedEventMutable().setValue(threadEvent);
                return;
            }
            return;
        }
        if (type == 2) {
            ThreadEvent threadEvent = handler.event;
            EventsViewModel eventsViewModel = handler.viewModel;
            if (eventsViewModel != null) {
                Objects.requireNonNull(eventsViewModel);
                Intrinsics.checkNotNullParameter(threadEvent, "event");
                eventsViewModel.getEventClickMutable().setValue(threadEvent);
                return;
            }
            return;
        }
        if (type == 3) {
            ThreadEvent threadEvent = handler.event;
            EventsViewModel eventsViewModel = handler.viewModel;
            if (eventsViewModel != null) {
                Objects.requireNonNull(eventsViewModel);
                Intrinsics.checkNotNullParameter(threadEvent, "event");
                eventsViewModel.getEventDetailMutable().setValue(threadEvent);
            }
        }
    }
}
