/*
 * Each get call creates a new AppComponentImpl.AssignmentWorkerFactory from the stored component's
 * rootComponent and a null second argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentModuleProviderL implements Provider<Object> {
    public final AppComponentImpl module;

    public ComponentModuleProviderL(AppComponentImpl appComponent) {
        this.module = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.AssignmentWorkerFactory(module.rootComponent, null);
    }
}
