package app.di;

/**
 * Each get call builds a new AttachmentViewerFactoryA from the activity component's parent
 * objects.
 */
public class ComponentProvider1E implements nm.a_2<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1E(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.AttachmentViewerFactoryA(component.appComponent, component.parentComponent, null);
    }
}
