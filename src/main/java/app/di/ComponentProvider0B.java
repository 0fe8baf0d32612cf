/*
 * Each get call builds a new AppComponentImpl.StaffFragmentFactory from the held component's
 * appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider0B implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider0B(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.StaffFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
