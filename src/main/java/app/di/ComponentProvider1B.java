package app.di;

/**
 * Each get call builds a new ViewerFragmentFactory from the activity component's parent objects.
 */
public class ComponentProvider1B implements nm.a_2<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1B(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.ViewerFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
