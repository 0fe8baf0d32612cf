/*
 * Each get call builds a new AppComponentImpl.DocumentsBottomSheetFactory from the held
 * component's appComponent and parentComponent, plus a null last argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentProvider0E implements Provider<Object> {
    public final AppComponentImpl.MainActivityComponentImpl component;

    public ComponentProvider0E(AppComponentImpl.MainActivityComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.DocumentsBottomSheetFactory(component.appComponent, component.parentComponent, null);
    }
}
