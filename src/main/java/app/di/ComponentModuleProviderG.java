/*
 * Each get call creates a new AppComponentImpl.BlackHatMessagingFactory from the stored
 * component's rootComponent and a null second argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentModuleProviderG implements Provider<Object> {
    public final AppComponentImpl module;

    public ComponentModuleProviderG(AppComponentImpl appComponent) {
        this.module = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.BlackHatMessagingFactory(module.rootComponent, null);
    }
}
