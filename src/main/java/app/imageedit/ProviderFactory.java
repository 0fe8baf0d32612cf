package app.imageedit;

/**
 * Stateless factory shared through the holder; each get() still returns a new EditorViewModel.
 */
public final class ProviderFactory implements nm.a_2 {

    public static final class InstanceHolder {
        public static final ProviderFactory INSTANCE = new ProviderFactory();
    }

    @Override
    public Object get() {
        return new EditorViewModel();
    }

}
