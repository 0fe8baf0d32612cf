package app.di;

/**
 * Each get call builds a new ClassSectionFactory from the activity component's parent objects.
 */
public class ComponentProvider1K implements nm.a_2<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1K(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.ClassSectionFactory(component.appComponent, component.parentComponent, null);
    }
}
