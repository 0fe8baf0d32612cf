/*
 * On every get, obtains a CalendarApi from the wrapped provider and returns it inside a new
 * CalendarApiHolder, so each call yields a fresh holder.
 */
package app.calendar;

import javax.inject.Provider;

import app.calendar.api.CalendarApi;

public final class ProviderFactory implements Provider {
    public final Provider<CalendarApi> provider;

    public ProviderFactory(Provider<CalendarApi> calendarApiProvider) {
        provider = calendarApiProvider;
    }

    @Override
    public Object get() {
        CalendarApi calendarApi = provider.get();
        return new CalendarApiHolder(calendarApi);
    }
}
