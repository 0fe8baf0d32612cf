/*
 * Each get call creates a new AppComponentImpl.BlackHatWorkerFactory from the stored component's
 * rootComponent and a null second argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentModuleProviderH implements Provider<Object> {
    public final AppComponentImpl module;

    public ComponentModuleProviderH(AppComponentImpl appComponent) {
        this.module = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.BlackHatWorkerFactory(module.rootComponent, null);
    }
}
