/*
 * Each get call builds a new AppComponentImpl.StaffDetailBottomSheetFactory from the held
 * component's appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider0C implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider0C(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.StaffDetailBottomSheetFactory(component.appComponent, component.parentComponent, null);
    }
}
