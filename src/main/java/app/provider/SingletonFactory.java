/*
 * Provider that builds a new ProvidedService on every get(). One shared factory is created lazily
 * the first time InstanceHolder is touched.
 */
package app.provider;

public final class SingletonFactory implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final SingletonFactory INSTANCE = new SingletonFactory();
    }

    @Override
    public Object get() {
        return new ProvidedService();
    }
}
