/*
 * Provider that builds a new EditorViewModel on every get(). One shared factory is created lazily
 * the first time InstanceHolder is touched.
 */
package app.imageedit;

public final class ProviderFactory implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final ProviderFactory INSTANCE = new ProviderFactory();
    }

    @Override
    public Object get() {
        return new EditorViewModel();
    }

}
