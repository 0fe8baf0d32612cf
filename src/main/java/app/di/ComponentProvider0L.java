package app.di;

/**
 * Each get call builds a new HomeFragmentFactory from the activity component's parent objects.
 */
public class ComponentProvider0L implements nm.a_2<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider0L(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.HomeFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
