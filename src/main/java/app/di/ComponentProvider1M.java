/*
 * Each get call builds a new AppComponentImpl.LiveFeedFragmentFactory from the held
 * MainActivityComponentImpl's appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider1M implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1M(AppComponentImpl.MainActivityComponentImpl mainActivityComponentImpl) {
        this.component = mainActivityComponentImpl;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.LiveFeedFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
