package app.di;

/**
 * Each call builds a new MessageThreadWorkerFactory from the app component's root.
 */
public class ComponentModuleProviderK implements nm.a_2<Object> {
    public final AppComponentImpl module;

    public ComponentModuleProviderK(AppComponentImpl appComponent) {
        this.module = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.MessageThreadWorkerFactory(module.rootComponent, null);
    }
}
