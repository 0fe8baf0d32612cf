package di;

/**
 * Module of the dining, staff and class info APIs; its bodies stand inlined in ApiServiceProvider.
 */
public final class ApiModule {
}
