/*
 * Each get call creates a new AppComponentImpl.ImageEditorActivityFactory from the stored
 * component's rootComponent and a null second argument.
 */
package app.di;

import javax.inject.Provider;

public class ComponentModuleProviderI implements Provider<Object> {
    public final AppComponentImpl module;

    public ComponentModuleProviderI(AppComponentImpl appComponent) {
        this.module = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.ImageEditorActivityFactory(module.rootComponent, null);
    }
}
