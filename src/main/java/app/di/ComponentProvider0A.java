/*
 * Each get call builds a new AppComponentImpl.SettingsFragmentFactory from the held component's
 * appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider0A implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider0A(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.SettingsFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
