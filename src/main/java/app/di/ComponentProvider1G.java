/*
 * Each get call builds a new AppComponentImpl.MessagesThreadAttachmentsFactory from the held
 * component's appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider1G implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1G(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.MessagesThreadAttachmentsFactory(component.appComponent, component.parentComponent, null);
    }
}
