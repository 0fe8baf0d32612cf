/*
 * Each get call builds a new AppComponentImpl.DocumentsFragmentFactory from the held component's
 * appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider0D implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider0D(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.DocumentsFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
