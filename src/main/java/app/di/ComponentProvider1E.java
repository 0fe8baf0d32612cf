/*
 * Each get call builds a new AppComponentImpl.AttachmentViewerFactoryA from the held component's
 * appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider1E implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1E(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.AttachmentViewerFactoryA(component.appComponent, component.parentComponent, null);
    }
}
