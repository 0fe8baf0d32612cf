/*
 * get builds a new ProvidedService on every call. The Holder's static field, initialized on first
 * access to Holder, supplies one shared provider instance.
 */
package app.di.providers;

import javax.inject.Provider;

public final class SingletonProvider implements Provider {
    @Override
    public Object get() {
        return new ProvidedService();
    }

    /** INSTANCE HOLDER */
    public static final class Holder {
        public static final SingletonProvider INSTANCE = new SingletonProvider();
    }
}
