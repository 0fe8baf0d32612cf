/*
 * Supplies an object on each call to get, leaving type and caching to implementers.
 */
package app.proto;

public interface Provider {
    Object get();
}
