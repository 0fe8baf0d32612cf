/*
 * Each get call creates a new AppComponentImpl.AutoSubscribeWorkerFactory from the stored
 * component's rootComponent and a null second argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentModuleProviderJ implements Provider<Object> {
    public final AppComponentImpl module;

    public ComponentModuleProviderJ(AppComponentImpl appComponent) {
        this.module = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.AutoSubscribeWorkerFactory(module.rootComponent, null);
    }
}
