package app.di;

/**
 * Each get call builds a new LiveFeedFragmentFactory from the activity component's parent objects,
 * never a cached one.
 */
public class ComponentProvider1M implements nm.a_2<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1M(AppComponentImpl.MainActivityComponentImpl mainActivityComponentImpl) {
        this.component = mainActivityComponentImpl;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.LiveFeedFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
