package app.di;

/**
 * Each call builds a new BlackHatWorkerFactory from the app component's root.
 */
public class ComponentModuleProviderH implements nm.a_2<Object> {
    public final AppComponentImpl module;

    public ComponentModuleProviderH(AppComponentImpl appComponent) {
        this.module = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponentImpl.BlackHatWorkerFactory(module.rootComponent, null);
    }
}
