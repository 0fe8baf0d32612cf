package app.di;

/**
 * Each get call builds a new MessagesThreadAttachmentsFactory from the activity component's parent
 * objects.
 */
public class ComponentProvider1G implements nm.a_2<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1G(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.MessagesThreadAttachmentsFactory(component.appComponent, component.parentComponent, null);
    }
}
