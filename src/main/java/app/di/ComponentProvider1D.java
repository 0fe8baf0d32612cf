/*
 * Each get call builds a new AppComponentImpl.AttachmentViewerFactoryB from the held component's
 * appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider1D implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1D(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.AttachmentViewerFactoryB(component.appComponent, component.parentComponent, null);
    }
}
