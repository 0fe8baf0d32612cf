package di;

/**
 * Module of the app-wide bindings (clients, Retrofit, URLs, interceptors). Its provides-method bodies
 * stand inlined in the app/provider2 and app/di providers, which only check that the module exists.
 */
public final class AppModule {
}
