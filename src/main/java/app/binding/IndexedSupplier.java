package app.binding;

import kotlin.Unit;

/**
 * Supplies the provider's value for index 1; the index given to the constructor is not used.
 */
public final class IndexedSupplier implements kotlin.jvm.functions.Function0<Object> {

    public interface IndexedProvider {
        Unit provide(int index);
    }

    public final IndexedProvider provider;

    public IndexedSupplier(IndexedProvider provider, int index){
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        // The index passed to the constructor is dropped, so every instance asks the provider for
        // index 1.
        return provider.provide(1);
    }
}
