/*
 * Each get call builds a new AppComponentImpl.SubmissionHistoryFragmentFactory from the held
 * component's appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider1H implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider1H(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.SubmissionHistoryFragmentFactory(component.appComponent, component.parentComponent, null);
    }
}
