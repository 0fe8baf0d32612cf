/*
 * Hands out a new ProvidedInstance on every get, with one shared provider reachable through
 * Holder.INSTANCE.
 */
package app.providers;

import javax.inject.Provider;

public final class InstanceProvider implements Provider {

    public static final class Holder {
        public static final InstanceProvider INSTANCE = new InstanceProvider();
    }

    @Override
    public Object get() {
        return new ProvidedInstance();
    }
}
