package app.binding;

import om.k_2;

/**
 * Supplies the provider's value for index 1; the index given to the constructor is not used.
 */
public final class IndexedSupplier implements zm.a_2 {

    public interface IndexedProvider {
        k_2 provide(int index);
    }

    public final IndexedProvider provider;

    public IndexedSupplier(IndexedProvider provider, int index){
        this.provider = provider;
    }

    @Override
    public Object b() {
        // The index passed to the constructor is dropped, so every instance asks the provider for
        // index 1.
        return provider.provide(1);
    }
}
