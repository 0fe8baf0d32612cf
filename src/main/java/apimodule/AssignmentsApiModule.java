package apimodule;

/**
 * Module of the assignments API; its bodies stand inlined in ServiceProvider.
 */
public final class AssignmentsApiModule {
}
