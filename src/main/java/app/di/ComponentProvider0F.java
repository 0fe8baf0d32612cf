package app.di;

/**
 * Each get call builds a new DocumentsDetailFactory from the activity component's parent objects.
 */
public class ComponentProvider0F implements nm.a_2<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider0F(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.DocumentsDetailFactory(component.appComponent, component.parentComponent, null);
    }
}
