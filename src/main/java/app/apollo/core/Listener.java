/*
 * Callback interface with a single no-argument completion notice; T appears in no method.
 */
package app.apollo.core;

public interface Listener<T> {
    void onComplete();
}
