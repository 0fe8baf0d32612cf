package app.di;

/**
 * Each get call builds a new ReportMessageFragmentFactory from the activity component's parent
 * objects.
 */
public class ComponentProvider1J implements nm.a_2<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1J(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.ReportMessageFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
