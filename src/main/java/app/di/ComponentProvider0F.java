/*
 * Each get call builds a new AppComponentImpl.DocumentsDetailFactory from the held component's
 * appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider0F implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider0F(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.DocumentsDetailFactory(component.appComponent, component.parentComponent, null);
    }
}
