/*
 * Each get call creates a new AppComponentImpl.MessageThreadWorkerFactory from the stored
 * component's rootComponent and a null second argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentModuleProviderK implements Provider<Object> {
    public final AppComponentImpl module;

    public ComponentModuleProviderK(AppComponentImpl appComponent) {
        this.module = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.MessageThreadWorkerFactory(module.rootComponent, null);
    }
}
