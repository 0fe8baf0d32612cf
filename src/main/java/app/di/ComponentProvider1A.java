/*
 * Each get call builds a new AppComponentImpl.MessagesThreadMembersFactory from the held
 * component's appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider1A implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1A(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.MessagesThreadMembersFactory(component.appComponent, component.parentComponent, null);
    }
}
