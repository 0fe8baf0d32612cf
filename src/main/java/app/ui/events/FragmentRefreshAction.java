/*
 * Triggers a refresh of the events fragment's paging data by invoking the refresh function held by
 * its view model's paging helper, and always returns null.
 */
package app.ui.events;

import app.events.ui.EventsViewModel;

import functions.ZeroArgFunction;

import com.branelor.media.events.ui.EventsFragment;

/**
 * Refreshes the events paging data; host must be an EventsFragment or the cast fails.
 */
public final class FragmentRefreshAction implements ZeroArgFunction {
    public final FragmentHost host;

    public interface FragmentHost {
    }

    public FragmentRefreshAction(FragmentHost fragmentHost, int i) {
        this.host = fragmentHost;
    }

    @Override
    public final Object invoke() {
        EventsViewModel eventsViewModel = ((EventsFragment) this.host).viewModel;
        // While the fragment's view model is still null, the call does nothing and no refresh
        // starts.
        if (eventsViewModel != null) {
            eventsViewModel.getPagingHelper().refresh.invoke();
        }
        return null;
    }
}
