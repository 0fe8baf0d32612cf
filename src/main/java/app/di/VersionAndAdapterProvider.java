/*
 * Returns a fixed version string for id 0 and a new ClassIdInterceptor for any other id. It draws
 * on no upstream provider, so only module and id are stored.
 */
package app.di;

import javax.inject.Provider;
import interceptor.ClassIdInterceptor;

public final class VersionAndAdapterProvider implements Provider {
    public final int id;
    public final Object module;

    public VersionAndAdapterProvider(Object module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return "3.11.0";
            default:
                return new ClassIdInterceptor();
        }
    }
}
