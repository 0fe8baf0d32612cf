/*
 * Each get call builds a new AppComponentImpl.CombinedFeedFragmentFactory from the held
 * component's appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider0G implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider0G(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.CombinedFeedFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
