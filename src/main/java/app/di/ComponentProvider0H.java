/*
 * Each get call builds a new AppComponentImpl.DiningFragmentFactory from the held component's
 * appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider0H implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider0H(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.DiningFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
