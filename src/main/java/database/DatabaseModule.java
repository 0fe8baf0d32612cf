package database;

/**
 * Module of the local databases; its bodies stand inlined in ServiceProvider.
 */
public final class DatabaseModule {
}
