/*
 * Each get call builds a new AppComponentImpl.AttachmentViewerFragmentFactory from the held
 * component's appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider1C implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1C(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.AttachmentViewerFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
