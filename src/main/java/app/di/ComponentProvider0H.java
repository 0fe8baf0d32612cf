package app.di;

/**
 * Each get call builds a new DiningFragmentFactory from the activity component's parent objects.
 */
public class ComponentProvider0H implements nm.a_2<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider0H(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.DiningFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
