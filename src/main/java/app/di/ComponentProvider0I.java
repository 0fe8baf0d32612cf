package app.di;

/**
 * Each get call builds a new PagesFragmentFactory from the activity component's parent objects.
 */
public class ComponentProvider0I implements nm.a_2<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider0I(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.PagesFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
